package dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;

/**
 * Shows the kongzue message dialog used for every confirmation: a title, a message, an OK button
 * and optionally a cancel button. The caller adds setOnOkButtonClickListener to the result.
 */
public class DialogHelper {

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton) {
        return MessageDialog.show(activity, title, message, okButton);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton,
                                     String cancelButton) {
        return MessageDialog.show(activity, title, message, okButton, cancelButton);
    }
}
