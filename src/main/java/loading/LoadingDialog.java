/*
 * Builds a wait dialog in code, a centered vertical layout holding a spinner and an optional
 * message. The dialog is kept in a static field, so the next show or a dismiss can close it.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app-wide wait dialog: a spinner with a message. Only one is on screen at a time; show
 * replaces the one already showing and dismiss closes it.
 */
public class LoadingDialog {
    private static Dialog current;

    public static void show(Context context) {
        show(context, null, false);
    }

    public static void show(Context context, String message, boolean cancelable) {
        // The previous dialog is closed first, so at most one is tracked. Without this, the old
        // dialog would stay on screen with no reference left to dismiss it.
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // This converts 24dp to pixels; for example, 72 px at density 3.0.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            content.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        current = dialog;
    }

    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }
}
