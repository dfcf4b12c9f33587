/*
 * Drives a camera settings screen: it fills labels and switches from static shared state, then
 * turns user actions into camera requests, child screens, confirmation dialogs or toasts. The
 * static AppConfig.PlaybackState fields are read in initView and written back by onCheckedChanged,
 * so other screens that read them see the last toggle even if its request failed. Request results
 * arrive through BaseObserver callbacks on settingsApi. The reset request alone runs on a private
 * HandlerThread, which is created in initView and quit in onDestroyView, so initView must run
 * before any confirm dialog is accepted.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import util.DisplayFormatUtil;
import util.SocketNoReplyUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import zaldatia.ZaldaTiaPresenter;

import logging.Logger;

import base.BaseFragment;

import ui.ActivityUtil;
import dialog.DialogHelper;

import loading.LoadingDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Settings screen for the camera. It copies values cached in AppConfig.PlaybackState and
 * ZaldaTiaPresenter.wifiInfo into the views and sends switch changes to the camera through
 * ApiClient. List rows open HiSettinglistActivity and show the chosen text on return in
 * onActivityResult.
 */
public abstract class BaseZaldaTiaFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The bound fields are assigned in the binding constructor and set to null again by its
     * unbind, so they are usable only between initView and onDestroyView.
     */
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;
    @BindView(R.id.hi_osd_e)
    RelativeLayout mOsd;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    /**
     * One client serves every request from this fragment; each call takes its own BaseObserver,
     * whose handleError or handleValue reports the outcome.
     */
    private ApiClient settingsApi = new ApiClient();


    /**
     * Null until initView runs; it posts work to the "Setting CGI" thread, which stays alive until
     * onDestroyView quits its looper.
     */
    private Handler workerHandler;

    /**
     * The nonArgs tag is passed unchanged to onDialogConfirmed, which acts only on "hi_reset_set"
     * and "hi_format_set"; for any other tag, OK only shows the loading dialog.
     */
    private void showConfirmDialog(String errorMsg, final String nonArgs) {
        DialogHelper
                .show((AppCompatActivity) activity,
                        getResources().getString(R.string.album_note), errorMsg,
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((
                        dialog1, v1) -> onDialogConfirmed(nonArgs, dialog1, v1));
    }

    /**
     * Runs on the UI thread after a reset. It dismisses the loading dialog, stops the WiFi monitor
     * service and opens the main screen before finishing the host activity.
     */
    private void exitToMainScreen() {
        //退出连接
        LoadingDialog.dismiss();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        openActivity(DomesticMainActivity.class);
        activity.finish();
    }

    /**
     * The loading dialog is shown before the switch. The format path clears it in both
     * formatSdCard callbacks, and the reset path clears it through exitToMainScreen.
     */
    private boolean onDialogConfirmed(String nonArgs, BaseDialog dialog1, View v1) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (nonArgs) {
            case "hi_reset_set":
                // The reset request goes onto the worker queue first, and the exit is queued on
                // the UI thread without waiting for it. Because onDestroyView uses quitSafely, a
                // request already posted still runs after the screen closes.
                workerHandler.post(BaseZaldaTiaFragment::sendResetCgi);
                activity.runOnUiThread(this::exitToMainScreen);
                break;
            case "hi_format_set":
                formatSdCard();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The key travels under "arg_key_hi_setting". reqCode (24 to 30) comes back in
     * onActivityResult and picks the label for the result; for example, "resolution" uses 24, so
     * the chosen text lands in hi_resolution_get.
     */
    private void openSettingList(String nonArgs, int reqCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", nonArgs);
        startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * No result is expected here; "ssidactivity" and "passwordactivity" differ only in the key
     * passed under the same extra.
     */
    private void openSsidSettings(String nonArgs) {
        Intent ssidIntent = new Intent();
        ssidIntent.putExtra("arg_key_hi_setting", nonArgs);
        openActivityWithIntent(DomesticHiSSIDActivity.class, ssidIntent);
    }


    /**
     * Light status-bar text on the toolbar colour; fitsSystemWindows keeps the layout below the
     * status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.main_loading);

        /*
         * Thread for Camera Setting CGI
         */
        HandlerThread workerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // The listeners are attached before the setChecked calls below. Any call that changes a
        // switch's state therefore runs onCheckedChanged, which writes the same flag back and
        // sends that value to the camera.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);
        // The switches reuse PlaybackState fields as the live screens fill them: hdrEnabled holds
        // LDC, gpsEnabled OSD, micEnabled the record switch, loopRecord the calverel switch.
        hi_ldc_set.setChecked(AppConfig.PlaybackState.hdrEnabled);
        hi_osd_set.setChecked(AppConfig.PlaybackState.gpsEnabled);
        hi_record_set.setChecked(AppConfig.PlaybackState.micEnabled);
        hi_calverel_set.setChecked(AppConfig.PlaybackState.loopRecord);
        // wifiInfo must already be non-null when this screen opens, since its getters are called
        // directly.
        hi_ssid_get.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
        hi_ssid_get.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(ZaldaTiaPresenter.wifiInfo.getWifiPassword());
        try {

            // Each label shows entry N of a string array, where N is a reused PlaybackState int;
            // for example, brightness = 2 shows the third item of cam_settings_format. An
            // out-of-range index throws out of get, so the labels after it keep their layout text.
            List<String> timeStamp = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
            hi_video_get.setText(timeStamp.get(AppConfig.PlaybackState.brightness));

            List<String> sensList;
            // Firmware containing "M06P-ZX" takes the m06p list for the monitor label; a null or
            // other firmware string falls back to the standard list.
            if (AppConfig.firmwareVersion != null) {
                if (AppConfig.firmwareVersion.contains("M06P-ZX")) {
                    sensList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));
                } else {
                    sensList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
            } else {
                sensList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
            }
            hi_monitor_get.setText(sensList.get(AppConfig.PlaybackState.contrast));

            List<String> redList = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
            hi_reduction_get.setText(redList.get(AppConfig.PlaybackState.volume));

            List<String> durationList = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
            hi_duration_get.setText(durationList.get(AppConfig.PlaybackState.batteryLevel));

            List<String> resolutionList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
            hi_resolution_get.setText(resolutionList.get(AppConfig.PlaybackState.videoWidth));

            List<String> sleepList = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
            hi_sleep_get.setText(sleepList.get(AppConfig.PlaybackState.videoHeight));

            // Unlike the monitor label, this one always uses the standard sensitivity list,
            // indexed by frameRate, whatever the firmware.
            List<String> sensianceList = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
            hi_sens_get.setText(sensianceList.get(AppConfig.PlaybackState.frameRate));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        hi_time_set.setVisibility(View.GONE);

        // Posted on the view with a 2000 ms delay, so the dialog closes two seconds after the
        // fields are filled, whatever the camera state.
        view.postDelayed(TipDialog::dismiss, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (workerHandler != null) {
            workerHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as a pick, so the list screen must return a
        // non-null Intent whenever it does not cancel.
        if (resultCode != Activity.RESULT_CANCELED) {
            String setting = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(setting);
                    break;
                case 25:
                    hi_sens_get.setText(setting);
                    break;
                case 26:
                    hi_video_get.setText(setting);
                    break;
                case 27:
                    hi_sleep_get.setText(setting);
                    break;
                case 28:
                    hi_monitor_get.setText(setting);
                    break;
                case 29:
                    hi_reduction_get.setText(setting);
                    break;
                case 30:
                    hi_duration_get.setText(setting);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The calverel switch goes out as the two-part option BOOTSOUND with "1" or "0".
            case R.id.hi_calverel_set:
                if (isChecked) {
                    AppConfig.PlaybackState.loopRecord = true;
                    setCameraOption("BOOTSOUND", "1");
                } else {
                    AppConfig.PlaybackState.loopRecord = false;
                    setCameraOption("BOOTSOUND", "0");
                }
                break;
            // LDC is sent as a three-part NORM_REC setting whose values are "ON" and "OFF", not
            // digits.
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConfig.PlaybackState.hdrEnabled = true;
                    setCameraOptionGroup("NORM_REC", "LDC", "ON");
                } else {
                    AppConfig.PlaybackState.hdrEnabled = false;
                    setCameraOptionGroup("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                /*
                M06P CHECK
                 */
                if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.contains("M06P-ZX")) {
                    if (isChecked) {
                        AppConfig.PlaybackState.gpsEnabled = true;
                        setCameraOptionGroup("NORM_REC", "TimeOSD", "1");
                    } else {
                        AppConfig.PlaybackState.gpsEnabled = false;
                        setCameraOptionGroup("NORM_REC", "TimeOSD", "0");
                    }
                } else {
                    if (isChecked) {
                        AppConfig.PlaybackState.gpsEnabled = true;
                        setCameraOptionGroup("NORM_REC", "OSD", "1");
                    } else {
                        AppConfig.PlaybackState.gpsEnabled = false;
                        setCameraOptionGroup("NORM_REC", "OSD", "0");
                    }
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConfig.PlaybackState.micEnabled = true;
                    setCameraOption("AUDIO", "1");
                } else {
                    AppConfig.PlaybackState.micEnabled = false;
                    setCameraOption("AUDIO", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clicks arrive here only through the throttled listeners that the binding class installs on
     * these ids.
     */
    @OnClick({R.id.hi_resolution_set, R.id.hi_video_set, R.id.hi_monitor_set, R.id.hi_sleep_set, R.id.hi_sens_set,
            R.id.hi_format_set, R.id.hi_reset_set, R.id.hi_about, R.id.hi_ssid_set, R.id.hi_password_set,
            R.id.hi_reduction_set, R.id.hi_duration_set, R.id.hi_time_set, R.id.hi_sd_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_ssid_set:
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
            case R.id.hi_format_set:
                // The format action checks defaultResolution as a string. "0" shows the no-card
                // toast, "1" to "4" ask for confirmation, and any other value does nothing.
                switch (String.valueOf(AppConfig.defaultResolution)) {
                    case "0":
                        //没有插卡
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        //执行格式化SD卡
                        showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(context.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_about:
                openActivity(HiPersonalAboutActivity.class);
                break;
            case R.id.hi_sd_set:
                // The storage screen opens only for "1", with its title passed under "NEW_HI_SG";
                // "2" to "4" show the note_f_tf_card toast, and "0" shows the no-card toast.
                switch (String.valueOf(AppConfig.defaultResolution)) {
                    case "0":
                        //没有插卡
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent sgSettingIntent = new Intent(getActivity(), NewHiSGActivity.class);
                        sgSettingIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(sgSettingIntent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;

                }
                break;
            case R.id.hi_time_set:
                // Sends the phone's current timestamp and time-zone name. The success toast
                // depends only on handleValue being called, not on the reply text.
                settingsApi.sendHisnetCommand(DisplayFormatUtil.currentTimestamp(), DisplayFormatUtil.getTimeZoneName(), new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        CalveRelLog.errorTagged("nq", String.valueOf(e));
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }

                    @Override
                    protected void handleValue(String value) {
                        CalveRelLog.errorTagged("nq", value);
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the task posted to the worker thread holds no reference to the fragment. The
     * request's outcome is not returned to the caller.
     */
    private static void sendResetCgi() {
        String resetCommand = "/reset.cgi?";
        SocketNoReplyUtil.sendGetRequest(resetCommand, "192.168.0.1");
    }

    /**
     * Both callbacks dismiss the loading dialog from onDialogConfirmed before they log and show a
     * toast.
     */
    private void formatSdCard() {
        settingsApi.getHisnetStatus(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismiss();
                CalveRelLog.errorTagged("nq", String.valueOf(e));
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleValue(String value) {
                LoadingDialog.dismiss();
                CalveRelLog.errorTagged("nq", String.valueOf(value));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
            }
        });
    }

    /**
     * Sends a two-part option/value pair. On success the reply is only logged; on failure a toast
     * appears, and neither the switch nor PlaybackState is reverted.
     */
    private void setCameraOption(String option, String setting) {
        settingsApi.setHisnetParams(option, setting, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("nq", String.valueOf(e));
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleValue(String value) {
                CalveRelLog.errorTagged("nq", value);
            }
        });
    }

    /**
     * The three-part form of setCameraOption: a group, a key inside it, and the value, reported
     * the same way.
     */
    private void setCameraOptionGroup(String option, String setting, String value) {
        settingsApi.setHisnetTriple(option, setting, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("nq", String.valueOf(e));
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void handleValue(String value) {
                CalveRelLog.errorTagged("nq", value);
            }
        });
    }
}
