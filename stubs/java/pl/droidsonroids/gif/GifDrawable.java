/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): its native GIF decoder cannot load
 * on the host, so this plain drawable shows the GIF's first frame, decoded by the platform.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
    }
}
