package listener;

import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;

import app.dialog.LoadingDialog;

/**
 * Keeps the NewCameraImageActivity whose download dialog it is attached to and adds no methods of
 * its own.
 */
public final class CameraImageListener implements LoadingDialog.Callback {

    public final NewCameraImageActivity activity;

    public CameraImageListener(NewCameraImageActivity activity) {
        this.activity = activity;
    }
}
