// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) WaitDialog: not served by any registry.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A spinner with a message that stays until dismiss() (shared with TipDialog). */
public class WaitDialog extends TipDialog {

    public static WaitDialog show(Context context, String message) {
        WaitDialog waitDialog = new WaitDialog();
        // As the library's dialog fragments, it may be asked for from any thread and shows on the main one.
        Runnable show = () -> {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            showCurrent(waitDialog, progressDialog);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
        return waitDialog;
    }
}
