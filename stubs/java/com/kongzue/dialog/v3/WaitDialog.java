// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) WaitDialog: not served by any registry.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message that stays until dismiss() (shared with TipDialog). */
public class WaitDialog extends TipDialog {

    public static WaitDialog show(Context context, String message) {
        WaitDialog waitDialog = new WaitDialog();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        showCurrent(waitDialog, progressDialog);
        return waitDialog;
    }
}
