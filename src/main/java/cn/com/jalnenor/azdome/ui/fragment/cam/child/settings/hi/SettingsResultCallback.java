/*
 * Handles the reply to the camera time request started by NewZaldaTiaFragment.syncCameraTime. The
 * confirm dialog is dismissed on both success and error. On success it shows dash_setting_toast;
 * on error it logs the throwable and shows dash_setting_error.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import cn.com.arpha.vision.R;

import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import cn.com.jalnenor.lddialog.DialogController;

class SettingsResultCallback extends BaseObserver<String> {
    final DialogController dialog;
    final NewZaldaTiaFragment fragment;

    SettingsResultCallback(final NewZaldaTiaFragment fragment, final DialogController dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    protected void handleValue(final String value) {
        // Dismissing first closes the dialog on both paths, before any toast is shown.
        dialog.dismiss();
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    @Override
    protected void handleError(final Throwable e) {
        dialog.dismiss();
        CalveRelLog.errorTagged("nq", String.valueOf(e));
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }


}
