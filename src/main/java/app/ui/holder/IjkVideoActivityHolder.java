/*
 * Acts as the loading-dialog callback for a video activity. On failure or timeout it only hides
 * the activity's progress indicator, without showing a message or changing any shared state.
 */
package app.ui.holder;

import cn.com.jalnenor.azdome.ui.activity.cam.BaseIjkVideoActivity;

import app.dialog.LoadingDialog;

public final class IjkVideoActivityHolder implements LoadingDialog.Callback {
    public final BaseIjkVideoActivity activity;

    public IjkVideoActivityHolder(BaseIjkVideoActivity activity) {
        this.activity = activity;
    }

    public void onFailed() {
        activity.hideProgress();
    }

    public void onTimeOut() {
        activity.hideProgress();
    }
}
