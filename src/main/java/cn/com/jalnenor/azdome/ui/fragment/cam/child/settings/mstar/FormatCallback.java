/*
 * Observer for the SD format request that doFormat sends: any reply, whatever its text, closes the
 * tip dialog and shows the done toast, while an error closes it and shows the failure toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.arpha.vision.R;

import com.kongzue.dialog.v3.TipDialog;

import app.net.BaseObserver;

/**
 * Mstar 设置格式化回调
 *
 */
class FormatCallback extends BaseObserver<String> {

    final MStarNewSettingsFragment fragment;

    FormatCallback(MStarNewSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleValue(String value) {
        TipDialog.dismiss();
        fragment.showToast(R.string.note_settings_done);
    }

    @Override
    protected void handleError(Throwable e) {
        TipDialog.dismiss();
        fragment.showToast(R.string.mstar_settings_restart_format_fail);
    }
}
