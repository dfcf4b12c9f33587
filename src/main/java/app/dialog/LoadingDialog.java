package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog built once by a screen and shown many times: a spinner with a message
 * (show), or a bar with a percentage (showProgress, or any style 0 dialog). The callback hears
 * when the user cancels it (onFailed) and when it stays up longer than TIMEOUT_MS (onTimeOut).
 */
public class LoadingDialog {
    public static final int STYLE_PROGRESS = 0;
    public static final long TIMEOUT_MS = 30000L;

    private final Context context;
    private final int style;
    private final boolean cancelable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeOut;
    private Dialog dialog;
    private ProgressBar spinner;
    private ProgressBar bar;
    private TextView messageText;
    private Callback callback;

    private LoadingDialog(LoadingDialogBuilder builder) {
        this.context = builder.context;
        this.style = builder.style;
        this.cancelable = builder.cancelable;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(String message) {
        ensureDialog();
        spinner.setVisibility(style == STYLE_PROGRESS ? ProgressBar.GONE : ProgressBar.VISIBLE);
        bar.setVisibility(style == STYLE_PROGRESS ? ProgressBar.VISIBLE : ProgressBar.GONE);
        messageText.setText(message);
        showNow();
    }

    /**
     * Shows the bar at progress (0..100) under the message messageId, followed by the percentage
     * when showPercent is set.
     */
    public void showProgress(int progress, int messageId, boolean showPercent) {
        ensureDialog();
        spinner.setVisibility(ProgressBar.GONE);
        bar.setVisibility(ProgressBar.VISIBLE);
        bar.setProgress(progress);
        String message = context.getString(messageId);
        messageText.setText(showPercent ? message + " " + progress + "%" : message);
        showNow();
    }

    public void dismiss() {
        handler.removeCallbacks(timeout);
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private void showNow() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onTimeOut() {
        dismiss();
        if (callback != null) {
            callback.onTimeOut();
        }
    }

    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        spinner = new ProgressBar(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        content.addView(spinner);
        content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(messageText);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            handler.removeCallbacks(timeout);
            if (callback != null) {
                callback.onFailed();
            }
        });
    }

    /**
     * What the screen does when the dialog is cancelled or times out; both do nothing unless
     * overridden.
     */
    public interface Callback {
        default void onFailed() {
        }

        default void onTimeOut() {
        }
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private int style;
        private boolean cancelable;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * STYLE_PROGRESS (0) for a bar, any other value for a spinner.
         */
        public LoadingDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
