/*
 * Handles the camera's reply to the factory-reset request sent by GsSettingsFragment.factoryReset.
 * A reply containing "OK" makes the fragment send the reboot command through rebootSystem. Any
 * other reply shows a short error toast, and a failed request shows a long one.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import app.net.BaseObserver;

import app.util.ToastUtils;

class FactoryResetCallback extends BaseObserver<String> {
    final GsSettingsFragment fragment;

    @Override
    protected void handleValue(String s) {
        if (s.contains("OK")) {
            fragment.rebootSystem();
        } else {
            ToastUtils.showShort(CalveRelApplication.getContext2().getResources()
                    .getString(R.string.dash_setting_error));
        }
    }

    @Override
    protected void handleError(Throwable e) {
        ToastUtils.showLong(CalveRelApplication.getContext2().getResources()
                .getString(R.string.dash_setting_error));
    }

    FactoryResetCallback(GsSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
