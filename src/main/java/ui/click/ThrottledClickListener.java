/*
 * Blocks repeated clicks across every subclass instance at once. The first click clears a static
 * flag, and a runnable posted to the view's message queue sets it again, so further clicks are
 * ignored until that runnable runs.
 */
package ui.click;

import android.view.View;

/**
 * 点击事件监听类，防止重复点击
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * 是否可点击
     */
    static boolean clickEnabled = true;
    /**
     * 重新允许点击的任务
     */
    private static final Runnable enableClickRunnable = () -> clickEnabled = true;

    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            /*
             * 重置是否可点击变量。
             * 只有等到 enableClickRunnable 执行后clickEnabled才会变成true，
             * 才能有资格再去执行一次点击事件。
             * */
            v.post(enableClickRunnable);
            // 调用点击事件
            onDebouncedClick(v);
        }
    }

    /**
     * Subclasses put their click handling here, because onClick is final and only forwards clicks
     * while the shared flag is set.
     */
    public abstract void onDebouncedClick(View v);
}
