/*
 * Handles failure and timeout of the loading dialog for the camera settings screen. Each case
 * closes the activity's loading dialog, shows its own toast and sets the global
 * AppConfig.connected flag to false.
 */
package app.ui.holder;

import app.config.AppConfig;
import app.util.ToastUtils;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;

import app.dialog.LoadingDialog;

public final class CameraSettingsHolder implements LoadingDialog.Callback {
    public final CameraSettingsActivity activity;

    public CameraSettingsHolder(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    public void onFailed() {
        activity.dismissLoadingDialog();
        ToastUtils.showShortRes(R.string.error_restore);
        AppConfig.connected = false;
    }

    public void onTimeOut() {
        activity.dismissLoadingDialog();
        ToastUtils.showShortRes(R.string.cammand_exc_toast);
        AppConfig.connected = false;
    }
}
