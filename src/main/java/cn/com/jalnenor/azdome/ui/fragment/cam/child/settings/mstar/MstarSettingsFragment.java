/*
 * Provides a camera settings screen. On each resume it asks the camera for its Camera.Menu.*
 * values and keeps the current video resolution and exposure, which are passed to the list screen
 * when the matching row is tapped. Taps arrive through onViewClicked, which opens the resolution
 * or exposure list for a result, opens the SSID screen, or asks for confirmation before sending an
 * SD card format command. The format outcome is reported by an inner observer that dismisses the
 * TipDialog and shows a toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.config.AppConfig;
import app.dialog.XAlertDialog;

import base.BaseFragment;

import ui.ActivityUtil;

import app.util.ToastUtils;

public class MstarSettingsFragment extends BaseFragment {

    /**
     * One client serves both the menu query and the format command.
     */
    private ApiClient cameraClient = new ApiClient();
    private String[] resolutionOptions;
    private String[] exposureOptions;
    /**
     * Raw values from the camera's menu response. They stay null until the first successful query.
     */
    private String resolutionValue;
    private String exposureValue;
    private String ssid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Three device names select one resolution array. Every other value, including null,
        // selects the other array, since each string literal is on the left of equals.
        if ("BL980WiFi".equals(AppConfig.deviceAddress) || "BL990WiFi".equals(AppConfig.deviceAddress) || "S6".equals(AppConfig.deviceAddress)) {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        exposureOptions = getResources().getStringArray(R.array.m_star_exposure_list);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so the
        // quotes are stripped: "\"Cam\"" becomes Cam. A reply without quotes passes through
        // unchanged.
        ssid = connectionInfo.getSSID().replace("\"", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the values after returning from the list or SSID
        // screen, so the next list launch sends the current selection.
        loadMenuSettings();
    }

    @OnClick(value = {R.id.mstar_resolution_set, R.id.mstar_exposure_set, R.id.mstar_ssid_set, R.id.mstar_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                // 31 and 32 are the startActivityForResult request codes, which tell the two list
                // launches apart in any result callback.
                openSettingList("resolution", 31);
                break;
            case R.id.mstar_exposure_set:
                openSettingList("exposure", 32);
                break;
            case R.id.mstar_ssid_set:
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.mstar_format_set:
                showFormatDialog();
                break;
            default:
                break;
        }
    }

    /**
     * settingName is sent to the list activity and also chooses which stored value goes into the
     * position extra. A name other than the two known ones sends no position.
     */
    private void openSettingList(String settingName, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", settingName);
        if ("resolution".equals(settingName))
            intent.putExtra("arg_key_mstar_setting_position", resolutionValue);
        if ("exposure".equals(settingName))
            intent.putExtra("arg_key_mstar_setting_position", exposureValue);
        // If the menu query has not returned yet, the position extra is null.
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    private void loadMenuSettings() {
        cameraClient.queryHisnet("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // For example, the response "Camera.Menu.VideoRes=1080P\nCamera.Menu.EV=+0.3"
                // gives resolutionValue "1080P" and exposureValue "+0.3". If a key appears on
                // several lines, the last one wins. Keys missing from the response leave the
                // previous value in place.
                for (String settingData : value.split("\\n")) {
                    if (settingData.contains("Camera.Menu.VideoRes=")) {
                        resolutionValue = settingData.replace("Camera.Menu.VideoRes=", "");
                    }
                    if (settingData.contains("Camera.Menu.EV=")) {
                        exposureValue = settingData.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    private void showFormatDialog() {
        XAlertDialog alertDialog = XAlertDialog.create(activity);
        // The first callback only closes the dialog; the second starts the format.
        alertDialog.showTwoButtonsWithColor(alertDialog, false, 0, R.string.settings_f_tf_undone,
                0,
                () -> {
                    alertDialog.dismiss();
                },
                () -> {
                    formatSdCard(alertDialog);
                });
    }

    private void formatSdCard(XAlertDialog alertDialog) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.settings_in_settings);
        cameraClient.queryHisnetDetail("set", "SD0", "format", new FormatCallback(this));

        // The dialog closes right after the command is sent, without waiting for the camera;
        // FormatCallback alone reports the outcome.
        alertDialog.dismiss();
    }

    /**
     * Both outcomes call TipDialog.dismiss() before showing their toast. Holds the fragment so the
     * success message can be read from its resources.
     */
    private class FormatCallback extends BaseObserver<String> {
        final MstarSettingsFragment settingsFragment;
        @Override
        protected void handleError(Throwable e) {
            TipDialog.dismiss();
            ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
        }

        @Override
        protected void handleValue(String s) {
            TipDialog.dismiss();
            // getResources throws on a fragment that is no longer attached, so the success toast
            // is skipped in that case. The failure path passes a resource id directly and needs no
            // such check.
            if (settingsFragment.isAdded()) {
                ToastUtils.showShort(settingsFragment.getResources().getString(R.string.note_settings_done));
            }
        }

        FormatCallback(MstarSettingsFragment mstarSettingsFragment) {
            settingsFragment = mstarSettingsFragment;
        }
    }

}
