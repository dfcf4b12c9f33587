// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) TipDialog: not served by any registry.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.dialog.util.BaseDialog;

/**
 * A short tip that closes itself after 1.5 s. TipDialog and WaitDialog share one current dialog,
 * so the static dismiss() closes whichever is showing.
 */
public class TipDialog extends BaseDialog {
    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    static TipDialog current;

    public static TipDialog show(Context context, String message, TYPE type) {
        TipDialog tipDialog = new TipDialog();
        showCurrent(tipDialog, new AlertDialog.Builder(context).setMessage(message).create());
        handler.postDelayed(() -> {
            if (current == tipDialog) {
                dismiss();
            }
        }, 1500);
        return tipDialog;
    }

    public static TipDialog show(Context context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    static void showCurrent(TipDialog tipDialog, android.app.Dialog dialog) {
        dismiss();
        current = tipDialog;
        tipDialog.showDialog(dialog);
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }
}
