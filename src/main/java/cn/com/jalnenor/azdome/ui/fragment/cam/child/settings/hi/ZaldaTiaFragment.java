/*
 * Shows and edits a dash camera's settings over its Wi-Fi link. initView fills the labels from the
 * static AppConfig.PlaybackState values and ZaldaTiaPresenter.wifiInfo, hides rows by firmware and
 * device-name prefixes, and starts a background HandlerThread that onDestroyView stops. A switch
 * change first updates PlaybackState, then sends a request through the shared ApiClient. List rows
 * open HiSettinglistActivity for a result under request codes 24 to 30, and onActivityResult
 * writes the returned value into the matching label. Format and reset first show a confirmation
 * dialog, and the dialog's tag picks the action in onConfirmDialogClick.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import util.DisplayFormatUtil;
import util.SocketNoReplyUtil;
import util.TextParser;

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

import base.BaseFragment;
import app.config.AppConfig;
import dialog.DialogHelper;
import app.net.ApiClient;
import app.net.BaseObserver;
import loading.LoadingDialog;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import zaldatia.ZaldaTiaPresenter;

public class ZaldaTiaFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * ButterKnife binds these views from fragment_hi_setting. The *_get TextViews show current
     * values; the *_set rows and switches take input. mLdc and mOsd are the row containers that
     * initView hides for some models.
     */
    @BindView(R.id.mLdc)
    RelativeLayout mLdc;
    @BindView(R.id.mOsd)
    RelativeLayout mOsd;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;

    /**
     * Handler on the HandlerThread created in initView; it is null until initView runs. It is used
     * to post the reset request off the UI thread.
     */
    private Handler cgiHandler;
    /**
     * One client shared by every request in this fragment; its observers report results through
     * toasts and the log.
     */
    private ApiClient cgiClient = new ApiClient();

    /**
     * viewTag travels into the OK-button listener, so one dialog serves both format and reset.
     * onConfirmDialogClick routes on "hi_format_set" or "hi_reset_set". The fragment's activity
     * must be an AppCompatActivity for the cast to succeed.
     */
    private void showConfirmDialog(String confirmationText, final String viewTag) {
        final AppCompatActivity baseActivity = (AppCompatActivity) activity;
        DialogHelper.show(
            baseActivity,
            getResources().getString(R.string.album_note),
            confirmationText,
            getResources().getString(R.string.cam_album_confirm),
            getResources().getString(R.string.album_cancel)
        ).setOnOkButtonClickListener((dialog, view) -> ZaldaTiaFragment.this.onConfirmDialogClick(viewTag, dialog, view));
    }

    /**
     * Ends the reset flow: it clears the loading dialog, stops WiFiMonitorService, opens
     * DomesticMainActivity and finishes the current activity, so the user leaves the camera
     * screens.
     */
    private void returnToMain() {
        LoadingDialog.dismiss();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        openActivity(DomesticMainActivity.class);
        activity.finish();
    }

    /**
     * Runs when OK is pressed. The loading dialog is shown before routing, whatever the tag.
     */
    private boolean onConfirmDialogClick(String viewTag, BaseDialog dialog, View view) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);

        switch (viewTag) {
            default:
                break;
            case "hi_reset_set":
                // The reset request is queued on the CGI thread, while returnToMain is queued
                // separately on the UI thread. Nothing makes one wait for the other.
                // sendResetCommand is static, so the posted task holds no reference to the
                // fragment.
                cgiHandler.post(() -> ZaldaTiaFragment.sendResetCommand());
                ZaldaTiaFragment currentFragment = ZaldaTiaFragment.this;
                activity.runOnUiThread(() -> currentFragment.returnToMain());
                break;
            case "hi_format_set":
                formatCard();
                break;
        }

        return false;
    }

    /**
     * Shows its own loading dialog and sends the request through getHisnetStatus. Either callback
     * dismisses the loading dialog. Success gives the short "setting" toast; an error is logged
     * under the "nq" tag and gives the long error toast.
     */
    private void formatCard() {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);

        cgiClient.getHisnetStatus(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                LoadingDialog.dismiss();
                CalveRelLog.errorTagged("nq", String.valueOf(error));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleValue(String response) {
                LoadingDialog.dismiss();
                ToastUtils.showShortRes(R.string.dash_setting_toast);
            }
        });
    }

    /**
     * settingType tells HiSettinglistActivity which list to show. requestCode comes back in
     * onActivityResult to pick the label to update. For example, ("sensitivity", 25) ends in
     * hi_sens_get.
     */
    private void openSettingList(String settingType, int requestCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", settingType);
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Unlike openSettingList, no result is requested here. The SSID and password labels are
     * therefore refreshed only when initView reads wifiInfo again.
     */
    private void openSsidSetting(String settingType) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", settingType);
        openActivity(HiSSIDActivity.class, intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    /**
     * Quits the CGI looper so its thread ends, and initView makes a new one for the next view.
     * With quitSafely, messages already due, such as a just-posted reset, still run before the
     * thread stops.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cgiHandler != null) {
            cgiHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A new thread is started for each created view and is paired with the quit in
        // onDestroyView.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        cgiHandler = new Handler(handlerThread.getLooper());

        // The listeners are attached before the setChecked calls below. Those calls therefore
        // reach onCheckedChanged, and only its isPressed check stops them from sending requests.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);

        hi_ldc_set.setChecked(AppConfig.PlaybackState.hdrEnabled);
        hi_osd_set.setChecked(AppConfig.PlaybackState.gpsEnabled);
        hi_record_set.setChecked(AppConfig.PlaybackState.micEnabled);
        hi_calverel_set.setChecked(AppConfig.PlaybackState.loopRecord);

        // Each PlaybackState int is used as an index into a string array. For example, videoWidth
        // 1 with a "GS63S" device name shows the second entry of hi_resolution_list_s. An index
        // outside the array makes List.get throw. If neither prefix matches, the resolution label
        // keeps its layout text.
        if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(
                    Arrays.asList(
                            getResources().
                                    getStringArray(R.array.hi_resolution_list_s_zx)).get(
                                            AppConfig.PlaybackState.videoWidth));
        } else if (AppConfig.deviceName.startsWith("GS63S")) {
            hi_resolution_get.setText(
                    Arrays.asList(
                            getResources().
                                    getStringArray(R.array.hi_resolution_list_s)).get(AppConfig.PlaybackState.videoWidth));
        }

        String firmwareVers = AppConfig.firmwareVersion;
        // ROVE firmware uses its own sensitivity, duration and reduction arrays. The sensitivity
        // label is filled even though it is hidden.
        if (firmwareVers != null && firmwareVers.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(Arrays.asList(getResources().
                    getStringArray(R.array.hi_sensitivity_list_rove_l)).get(AppConfig.PlaybackState.frameRate));
            hi_duration_get.setText(Arrays.asList(getResources().
                    getStringArray(R.array.hi_duration_list_rove)).get(AppConfig.PlaybackState.batteryLevel));
            hi_reduction_get.setText(Arrays.asList(getResources().
                    getStringArray(R.array.hi_reduction_list_rove)).get(AppConfig.PlaybackState.volume));
        } else {
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.PlaybackState.frameRate));
            hi_duration_get.setText(Arrays.asList(getResources().
                    getStringArray(R.array.hi_duration_list_en)).get(AppConfig.PlaybackState.batteryLevel));
            hi_reduction_get.setText(Arrays.asList(getResources().
                    getStringArray(R.array.hi_reduction_list_t)).get(AppConfig.PlaybackState.volume));
        }

        hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConfig.PlaybackState.videoHeight));
        hi_ssid_get.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(ZaldaTiaPresenter.wifiInfo.getWifiPassword());
        hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConfig.PlaybackState.brightness));
        // The monitor label indexes the same sensitivity array as the sensitivity label, using the
        // contrast field.
        hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConfig.PlaybackState.contrast));
        // The time row is hidden for every model, so its click case can't be reached from the
        // screen.
        hi_time_set.setVisibility(View.GONE);

        // This check runs before the KPT check below, which can also hide mLdc.
        if (AppConfig.firmwareVersion != null && (AppConfig.firmwareVersion.startsWith("GS63S-KAPKAM") || AppConfig.firmwareVersion.startsWith("GS63S-UNIDEN"))) {
            mLdc.setVisibility(View.GONE);
        }

        // The branches are exclusive. A "KPT" device hides LDC and OSD. Otherwise, firmware that
        // is missing or not "GS63S-ZX" hides the monitor and reduction rows only on "GS63S"
        // devices. The else branch runs only for "GS63S-ZX" firmware and hides just the monitor
        // row. For example, firmware "GS63S-ZX…" on a "GS63S" device keeps the reduction row.
        if (AppConfig.deviceName.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else if (AppConfig.firmwareVersion == null || !AppConfig.firmwareVersion.startsWith("GS63S-ZX")) {
            if (AppConfig.deviceName.startsWith("GS63S")) {
                hi_monitor_set.setVisibility(View.GONE);
                hi_reduction_set.setVisibility(View.GONE);
            }
        } else {
            hi_monitor_set.setVisibility(View.GONE);
        }

        // The reply is parsed as variable assignments into a map. AppConfig.loggedIn is set to
        // true only when "capability" equals "1080P30". Nothing here sets it back to false, and
        // errors are ignored.
        cgiClient.setHisnetAlias("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
            @Override
            protected void handleValue(String str) {
                Map<String, String> dict = new TreeMap<>();
                TextParser.parseVarAssignments(str, dict);
                String modeStr = dict.get("capability");
                if ("1080P30".equals(modeStr)) {
                    AppConfig.loggedIn = true;
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the label unchanged. Any other result code is expected to
        // carry the chosen text in the "value" extra.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        String selectedValue = data.getStringExtra("value");
        // These codes mirror the openSettingList calls in onViewClicked: 24 resolution, 25
        // sensitivity, 26 video, 27 sleep, 28 monitor, 29 reduction, 30 duration. Any other code
        // is ignored.
        switch (requestCode) {
            case 24:
                hi_resolution_get.setText(selectedValue);
                break;
            case 25:
                hi_sens_get.setText(selectedValue);
                break;
            case 26:
                hi_video_get.setText(selectedValue);
                break;
            case 27:
                hi_sleep_get.setText(selectedValue);
                break;
            case 28:
                hi_monitor_get.setText(selectedValue);
                break;
            case 29:
                hi_reduction_get.setText(selectedValue);
                break;
            case 30:
                hi_duration_get.setText(selectedValue);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user touches pass. Programmatic setChecked, as in initView, leaves isPressed false
        // and returns here.
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {
            default:
                break;
            case R.id.hi_record_set:
                // The stored PlaybackState flag changes before the request is sent, and a failed
                // request does not restore it or the switch. This switch sends the AUDIO key and
                // updates micEnabled, as the live screens do.
                if (isChecked) {
                    AppConfig.PlaybackState.micEnabled = true;
                    setCameraParam("AUDIO", "1");
                } else {
                    AppConfig.PlaybackState.micEnabled = false;
                    setCameraParam("AUDIO", "0");
                }
                break;
            // The LDC switch stores its state in hdrEnabled and sends "ON" or "OFF" under section
            // NORM_REC. OSD, below, sends "1" or "0" in the same section.
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConfig.PlaybackState.hdrEnabled = true;
                    setCameraParamInSection("NORM_REC", "LDC", "ON");
                } else {
                    AppConfig.PlaybackState.hdrEnabled = false;
                    setCameraParamInSection("NORM_REC", "LDC", "OFF");
                }
                break;
            // This switch stores loopRecord and sends the BOOTSOUND key through the plain
            // key/value request.
            case R.id.hi_calverel_set:
                if (isChecked) {
                    AppConfig.PlaybackState.loopRecord = true;
                    setCameraParam("BOOTSOUND", "1");
                } else {
                    AppConfig.PlaybackState.loopRecord = false;
                    setCameraParam("BOOTSOUND", "0");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppConfig.PlaybackState.gpsEnabled = true;
                    setCameraParamInSection("NORM_REC", "OSD", "1");
                } else {
                    AppConfig.PlaybackState.gpsEnabled = false;
                    setCameraParamInSection("NORM_REC", "OSD", "0");
                }
                break;
        }
    }

    @OnClick({R.id.hi_resolution_set, R.id.hi_sens_set, R.id.hi_monitor_set, R.id.hi_reduction_set, R.id.hi_duration_set, R.id.hi_sleep_set, R.id.hi_video_set, R.id.hi_format_set, R.id.hi_sd_set, R.id.hi_reset_set, R.id.hi_about, R.id.hi_time_set, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.hi_about:
                Bundle aboutBundle = new Bundle();
                aboutBundle.putBoolean("NovaAbout", true);
                openActivity(PersonalAboutActivity.class, aboutBundle);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_format_set:
                // The same AppConfig.defaultResolution value also gates the SD row below. Its
                // string form is mapped to chars 0 to 4. Any other value leaves 65535, matches no
                // case, and the tap does nothing.
                String videoResolution = String.valueOf(AppConfig.defaultResolution);
                // card state "0" means no TF card is present
                char resChar = 65535;
                switch (videoResolution) {
                    case "0": resChar = 0; break;
                    case "1": resChar = 1; break;
                    case "2": resChar = 2; break;
                    case "3": resChar = 3; break;
                    case "4": resChar = 4; break;
                    default: break;
                }
                switch (resChar) {
                    case 0:
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    // Values 1 to 4 all lead to the format confirmation. Its OK handler then calls
                    // formatCard.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        showConfirmDialog(
                                context.getResources().getString(R.string.settings_f_tf_undone),
                                "hi_format_set"
                        );
                        break;
                }
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_password_set:
                openSsidSetting("passwordactivity");
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(
                        context.getResources().getString(R.string.settings_reset_device),
                        "hi_reset_set"
                );
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sd_set:
                // Only value 1 opens the storage screen, passing its title in the "NEW_HI_SG"
                // extra. Values 2 to 4 show a card notice, and 0 shows the no-card toast.
                String storageCapability = String.valueOf(AppConfig.defaultResolution);
                char storageChar = 65535;
                switch (storageCapability) {
                    case "0": storageChar = 0; break;
                    case "1": storageChar = 1; break;
                    case "2": storageChar = 2; break;
                    case "3": storageChar = 3; break;
                    case "4": storageChar = 4; break;
                    default: break;
                }
                switch (storageChar) {
                    case 0:
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), NewHiSGActivity.class);
                        intent2.putExtra(
                                "NEW_HI_SG",
                                getResources().getString(R.string.settings_tf_card_storage)
                        );
                        startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_ssid_set:
                openSsidSetting("ssidactivity");
                break;
            case R.id.hi_time_set:
                // Sends the phone's current timestamp and time-zone name. Both callbacks log under
                // "nq"; success shows the short toast and an error shows the long one.
                cgiClient.sendHisnetCommand(
                        DisplayFormatUtil.currentTimestamp(),
                        DisplayFormatUtil.getTimeZoneName(),
                        new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable error) {
                                CalveRelLog.errorTagged("nq", String.valueOf(error));
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleValue(String response) {
                                CalveRelLog.errorTagged("nq", response);
                                ToastUtils.showShortRes(R.string.dash_setting_toast);
                            }
                        }
                );
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
        }
    }

    /**
     * Sends a GET to the reset CGI at the camera's fixed address. No reply is handled here.
     */
    private static void sendResetCommand() {
        SocketNoReplyUtil.sendGetRequest("/reset.cgi?", "192.168.0.1");
    }

    /**
     * Used for plain key/value settings. A reply counts as success only if it contains "Success";
     * any other reply shows the error text. The reply is logged in both cases. A transport error
     * is logged and shows the long error toast. Neither callback touches the switch or
     * PlaybackState.
     */
    private void setCameraParam(String key, String value) {
        cgiClient.setHisnetParams(key, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                CalveRelLog.errorTagged("nq", String.valueOf(error));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleValue(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
                CalveRelLog.errorTagged("nq", response);
            }
        });
    }

    /**
     * Same reply handling as setCameraParam, except that the key is sent with a section name
     * through setHisnetTriple.
     */
    private void setCameraParamInSection(String section, String key, String value) {
        cgiClient.setHisnetTriple(section, key, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                CalveRelLog.errorTagged("nq", String.valueOf(error));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleValue(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
                CalveRelLog.errorTagged("nq", response);
            }
        });
    }
}
