/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif). The served library renders GIFs
 * through a native decoder built for Android devices, which cannot load on the host this app runs on; this
 * is a plain ImageView that shows what it is given.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
