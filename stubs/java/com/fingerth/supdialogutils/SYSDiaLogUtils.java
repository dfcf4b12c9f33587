// Stand-in for SupDialogUtils (com.fingerth.supdialogutils) SYSDiaLogUtils: not served by any registry.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog at a time: showProgressDialog opens it, dismissProgress closes it. */
public class SYSDiaLogUtils {
    public enum SYSDiaLogType {
        DefaultTpye, IosType
    }

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity, SYSDiaLogType type, String message) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
