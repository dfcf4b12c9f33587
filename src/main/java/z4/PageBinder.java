package z4;

import android.view.View;

/**
 * Fills one GlideViewPager page (inflated from the page layout) with its item.
 */
public interface PageBinder {
    void bind(View view, Object item);
}
