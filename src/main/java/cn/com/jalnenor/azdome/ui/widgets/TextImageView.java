package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A label with an icon beside it (the live-view buttons). The icon is swapped by resource id; the
 * arrow state marks the view activated while its picker is open, for state-list drawables.
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableTop(TextView view, int drawableId) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable(view, drawableId), null, null);
    }

    public void setDrawableLeft(TextView view, int drawableId) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawable(view, drawableId), null, null, null);
    }

    public void setArrowState(Context context, TextView view, boolean open) {
        view.setActivated(open);
    }

    /**
     * Puts the arrow back to closed; called when the screen stops.
     */
    public void recycle() {
        setActivated(false);
    }

    private static Drawable drawable(TextView view, int drawableId) {
        return ContextCompat.getDrawable(view.getContext(), drawableId);
    }
}
