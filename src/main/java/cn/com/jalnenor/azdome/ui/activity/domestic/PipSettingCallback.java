/*
 * Handles the camera's reply to a picture-in-picture change from LiveNovaActivity. On success, it
 * records the sent value under 3028 in the activity's status list and prefs and shows a done tip.
 * Errors are ignored.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import com.kongzue.dialog.v3.TipDialog;

import app.net.BaseObserver;

class PipSettingCallback extends BaseObserver<CamListCmdBean> {
    final LiveNovaActivity owner;
    final int index;

    @Override
    protected void handleValue(CamListCmdBean value) {
        // index is the mapped setting value, not the picker row.
        String astring = String.valueOf(index);
        owner.updateStatusValue(3028, astring);
        owner.prefsHelper.putString2(Integer.toString(3028), astring);
        owner.showTip(owner.getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
    }

    PipSettingCallback(LiveNovaActivity owner, int i) {
        super();
        this.owner = owner;
        this.index = i;
    }

    @Override
    protected void handleError(Throwable e) {
    }
}
