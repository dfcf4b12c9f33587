package ui;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

/**
 * Shows the kongzue wait dialog (a spinner with a message) over an activity. TipDialog.dismiss()
 * or WaitDialog.dismiss() closes it.
 */
public class ActivityUtil {

    public static void showLoading(AppCompatActivity activity, String message) {
        WaitDialog.show(activity, message);
    }

    public static void showLoading(AppCompatActivity activity, int messageId) {
        showLoading(activity, activity.getString(messageId));
    }
}
