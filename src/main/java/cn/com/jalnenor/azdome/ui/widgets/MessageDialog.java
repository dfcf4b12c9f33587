/*
 * Wraps a platform Toast in a builder so callers can set its position and how long it stays up;
 * show displays it and schedules its cancellation on the main thread.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short on-screen notes.
 */
public class MessageDialog {

    /**
     * A toast with a message, a position (a Gravity value) and a duration in milliseconds, after
     * which it is cancelled.
     */
    public static class ToastBuilder {
        private final Context context;
        private int messageId;
        /**
         * Milliseconds before show cancels the toast; 2000 unless setDuration changes it.
         */
        private long duration = 2000L;
        private int gravity;

        public ToastBuilder(Context context) {
            this.context = context;
        }

        public ToastBuilder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public ToastBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ToastBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Toast show() {
            Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_LONG);
            // A gravity of 0, the default, leaves the toast at the platform's usual position; the
            // offsets are always zero.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
            // The Handler is bound to the main looper, so the cancel runs on the UI thread after
            // duration ms, 2000 ms by default.
            new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, duration);
            return toast;
        }
    }
}
