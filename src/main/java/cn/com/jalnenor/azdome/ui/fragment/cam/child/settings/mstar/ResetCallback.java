/*
 * Observer for the factory-reset request that doReset sends. Any reply closes the tip dialog,
 * shows the done text as a system toast and opens DomesticMainActivity through the fragment. An
 * error closes the dialog and shows the failure toast through the fragment's showToast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import com.kongzue.dialog.v3.TipDialog;

import app.net.BaseObserver;

import app.util.ToastUtils;

/**
 * Mstar 重置回调
 *
 */
class ResetCallback extends BaseObserver<String> {
    final MStarNewSettingsFragment fragment;

    ResetCallback(MStarNewSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleValue(String value) {
        TipDialog.dismiss();
        ToastUtils.showSystemToast(fragment.activity.getResources().getString(R.string.note_settings_done));
        fragment.openActivity(DomesticMainActivity.class);
    }

    @Override
    protected void handleError(Throwable e) {
        TipDialog.dismiss();
        fragment.showToast(R.string.mstar_settings_restart_format_fail);
    }
}
