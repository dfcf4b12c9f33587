/*
 * Reports the result of the timestamp request. Any reply, whatever its content, is logged and
 * shows the success toast, while a failure logs the error and shows the long error toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs;

import cn.com.arpha.vision.R;

import app.net.BaseObserver;

import app.util.CalveRelLog;
import app.util.ToastUtils;

class TimeStampCallback extends BaseObserver<String> {
    final GsSettingsFragment fragment;

    @Override
    protected void handleValue(String s) {
        CalveRelLog.error(s);
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    @Override
    protected void handleError(Throwable e) {
        CalveRelLog.error(String.valueOf(e));
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }

    TimeStampCallback(GsSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
