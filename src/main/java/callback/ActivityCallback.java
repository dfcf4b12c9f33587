package callback;

import android.app.Activity;

import app.dialog.LoadingDialog;

/**
 * Keeps the activity whose download dialog it is attached to and adds no methods of its own.
 */
public final class ActivityCallback implements LoadingDialog.Callback {

    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }
}
