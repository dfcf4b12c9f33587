/*
 * Handles the device's reply to the "record" command sent by toggleRecord. An OK reply marks the
 * card present and fetches the preview status, which RecordStatusCallback turns into the recording
 * or idle UI. An "SD card error" or "709" reply resets to idle and shows the no-card state. When
 * showMessage is false, the device clock is synced after any reply.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import cn.com.arpha.vision.R;

import com.kongzue.dialog.v3.TipDialog;

import app.net.BaseObserver;

class RecordCallback extends BaseObserver<String> {
    RecordCallback(LiveMStarActivity activity, boolean showMessage) {
        this.activity = activity;
        this.showMessage = showMessage;
    }

    final LiveMStarActivity activity;
    final boolean showMessage;

    @Override
    protected void handleValue(String s) {
        if (s.contains("OK")) {
            activity.handler.sendEmptyMessage(2);
            activity.apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*",
                    new RecordStatusCallback(RecordCallback.this));
        } else if (s.contains("SD card error") || s.contains("709")) {
            TipDialog.dismiss();
            if (showMessage) {
                activity.showToast(R.string.live_no_tf);
            }
            activity.handler.sendEmptyMessage(3);
            activity.setRecordIdle();
            activity.isRecording = false;
        }
        if (!showMessage) {
            activity.syncDeviceTime();
        }
    }

    @Override
    protected void handleError(Throwable e) {
        TipDialog.dismiss();
    }
}
