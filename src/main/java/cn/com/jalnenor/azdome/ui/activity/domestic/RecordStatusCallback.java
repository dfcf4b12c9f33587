/*
 * Reads the preview status fetched after a record command and sets the activity's isRecording flag
 * and record buttons to match. ARPHA_Q01, ARPHA_Q02 and any device whose name contains ARPHA_W02
 * treat any "Recording" as recording and everything else as idle. Other models need "Videomode"
 * together with "Recording" or "Standby", and any other reply leaves the UI unchanged.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.config.AppConfig;
import app.net.BaseObserver;

import com.kongzue.dialog.v3.TipDialog;

class RecordStatusCallback extends BaseObserver<String> {
    @Override
    protected void handleValue(String status) {
        TipDialog.dismiss();
        if ("ARPHA_Q01".equals(AppConfig.deviceAddress)||
                "ARPHA_Q02".equals(AppConfig.deviceAddress)||
                AppConfig.deviceAddress.contains("ARPHA_W02")) {
            if (status.contains("Recording")) {
                // The start toast depends on showMessage, while the stop toast in the idle
                // branches is shown either way.
                if (recordCallback.showMessage) {
                    recordCallback.activity.showRecordToast(true);
                }
                recordCallback.activity.setRecordingUi();
                recordCallback.activity.isRecording = true;
            } else {
                recordCallback.activity.showRecordToast(false);
                recordCallback.activity.setRecordIdle();
                recordCallback.activity.isRecording = false;
            }
        } else {
            if (status.contains("Videomode") && status.contains("Recording")) {
                if (recordCallback.showMessage) {
                    recordCallback.activity.showRecordToast(true);
                }
                recordCallback.activity.setRecordingUi();
                recordCallback.activity.isRecording = true;
            } else if (status.contains("Videomode") && status.contains("Standby")) {
                recordCallback.activity.showRecordToast(false);
                recordCallback.activity.setRecordIdle();
                recordCallback.activity.isRecording = false;
            }
        }
    }

    RecordStatusCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    final RecordCallback recordCallback;

    @Override
    protected void handleError(Throwable e) {
        TipDialog.dismiss();
    }
}
