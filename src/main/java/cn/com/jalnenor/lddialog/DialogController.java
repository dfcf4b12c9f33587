package cn.com.jalnenor.lddialog;

import android.app.Dialog;

/**
 * Handed to an LDDialog button's listener so the listener decides when the dialog closes.
 */
public class DialogController {
    private final Dialog dialog;

    DialogController(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
