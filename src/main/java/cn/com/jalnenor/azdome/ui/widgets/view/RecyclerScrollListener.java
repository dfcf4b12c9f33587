package cn.com.jalnenor.azdome.ui.widgets.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns RecyclerView scrolls into four hooks: reached the top, reached the bottom, moving up
 * (the content moves down, dy < 0) and moving down (dy > 0). Each does nothing unless overridden.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        }
        if (dy < 0) {
            onScrollUp();
        } else if (dy > 0) {
            onScrollDown();
        }
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }
}
