package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a photo page. A tap goes to the listener set with setOnMyClickListener (the pages
 * use it to show or hide their bars).
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
