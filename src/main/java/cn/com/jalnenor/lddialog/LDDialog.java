/*
 * Builds the dialog's view in code when show is called: the builder stores the title, message,
 * width share and button texts and listeners, and show assembles a padded vertical column of
 * optional title, message and a row of buttons. Each button's listener receives one shared
 * DialogController wrapping the dialog, so a button tap closes the dialog only if the listener
 * calls dismiss.
 */
package cn.com.jalnenor.lddialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred dialog with an optional title, a message and up to two buttons. A button's listener
 * gets the DialogController and closes the dialog itself.
 */
public class LDDialog {

    public interface OnClickListener {
        void onClick(DialogController controller);
    }

    public static class LDDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        /**
         * 0 means not set; show then keeps the window's own width.
         */
        private float widthScale;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;

        public LDDialogBuilder(Context context) {
            this.context = context;
        }

        public LDDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LDDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The dialog's width as a share of the screen width, e.g. 0.65f.
         */
        public LDDialogBuilder setWidthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        public LDDialogBuilder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public LDDialogBuilder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            // The platform title bar is removed; the title, if any, is drawn as a TextView in the
            // content instead.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogController controller = new DialogController(dialog);
            // 16 dp in pixels, used around the column and above and below the message; 32 px at
            // density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                content.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, padding, 0, padding);
            content.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added before positive, so with both set the negative button comes first,
            // on the left in a left-to-right layout; a button whose text is null is left out.
            addButton(buttons, negativeText, negativeListener, controller);
            addButton(buttons, positiveText, positiveListener, controller);
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.show();
            // The width is set after show; with scale 0.65 on a 1080 px wide screen the dialog is
            // 702 px wide, and the height is left as the window had it.
            if (widthScale > 0) {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
                window.setAttributes(params);
            }
            return dialog;
        }

        private void addButton(LinearLayout buttons, String text, OnClickListener listener,
                               DialogController controller) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(v -> {
                // A button with no listener still shows but does nothing on tap, and the dialog
                // stays open.
                if (listener != null) {
                    listener.onClick(controller);
                }
            });
            // Weight 1 with zero width splits the row equally, so two buttons each take half.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
