// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) BaseDialog: not served by any registry.
package com.kongzue.dialog.util;

import android.app.Dialog;

/** Common part of the dialogs: the shown platform dialog and whether it is showing. */
public abstract class BaseDialog {
    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }

    public boolean isShow;
    protected Dialog dialog;

    protected void showDialog(Dialog dialog) {
        this.dialog = dialog;
        dialog.setOnDismissListener(d -> isShow = false);
        dialog.show();
        isShow = true;
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isShow = false;
    }
}
