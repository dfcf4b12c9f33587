/*
 * Shows camera menu settings and changes them through ApiClient. On every resume, loadSettings
 * requests all 'Camera.Menu.*' values, stores each recognised line in a String field (some made
 * display text by translateValue) and posts that item's code to MessageHandler, which copies the
 * field into its view. Most taps flip an on/off setting with toggleSwitch, open
 * MstarSettinglistActivity with a menu prefix and the cached value, or confirm a format or reset
 * answered through FormatCallback or ResetCallback. loadSettings fills the cached fields,
 * MessageHandler and openSettingList read them, and toggleSwitch reads and updates them. initData
 * must run first, since it creates the client and handler.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;

import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.config.AppConfig;
import app.dialog.XAlertDialog;

import java.lang.ref.WeakReference;

import base.BaseFragment;

import ui.ActivityUtil;

public class MStarNewSettingsFragment extends BaseFragment {

    /**
     * Created in initData. Every camera read and write goes through it, so loadSettings,
     * toggleSwitch, doFormat and doReset all need initData to have run first.
     */
    private ApiClient client;

    /**
     * Views bound by ButterKnife from the layout that getLayoutId returns. MessageHandler checks
     * each one for null before writing the cached value into it.
     */
    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tiv_lcd_power)
    TextImageView tivLCDPower;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.tv_tf_cardstorage)
    TextView tvTfCardstorage;
    @BindView(R.id.tiv_reset_star)
    TextView tivResetStar;

    /**
     * Row containers whose visibility initView and loadSettings set per device model. Hiding a
     * container with GONE also hides every child inside that row.
     */
    @BindView(R.id.cl_tf_cardstorage)
    ConstraintLayout clTfCardstorage;
    @BindView(R.id.cl_gps_information_status)
    ConstraintLayout clGpsInformationStatus;
    @BindView(R.id.cl_e_dog_setting)
    ConstraintLayout clEDogSetting;
    @BindView(R.id.cl_mode_setting)
    ConstraintLayout clModeSetting;
    @BindView(R.id.tiv_mode_setting)
    TextImageView tivModeSetting;
    @BindView(R.id.cl_endurance_overspeed_setting)
    ConstraintLayout clEnduranceOverspeedSetting;
    @BindView(R.id.cl_speed_fine_adjustment)
    ConstraintLayout clSpeedFineAdjustment;
    @BindView(R.id.tiv_endurance_overspeed_setting)
    TextImageView tivEnduranceOverspeedSetting;

    @BindView(R.id.tiv_speed_fine_adjustment)
    TextImageView tivSpeedFineAdjustment;
    @BindView(R.id.sc_warning_switch)
    SwitchCompat scWarningSwitch;
    @BindView(R.id.tv_edog_version_info)
    TextView tvEdogVersionInfo;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;
    @BindView(R.id.cl_g_p_s_stamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.cl_lcd_power)
    ConstraintLayout clLcdPower;
    @BindView(R.id.cl_voice_control_describe)
    ConstraintLayout clVoiceControlDescribe;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.cl_version)
    ConstraintLayout clVersion;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;

    /**
     * Keys passed to toggleSwitch. Each is a menu name without the 'Camera.Menu.' prefix and
     * matches a line parsed in loadSettings. Because they are compile-time constants, the reply
     * handler in toggleSwitch can switch on the key to pick which cached field to update.
     */
    private static final String dateStampKey = "addDatestamp";
    private static final String speedStampKey = "addSpeedstamp";
    private static final String gpsStampKey = "addGpsstamp";
    private static final String adasKey = "addADAS";
    private static final String parkModeKey = "addParkmode";
    private static final String keySoundKey = "addKeysound";
    private static final String voiceControlKey = "addVoiceControl";
    private static final String edogRadarModeKey = "edogRadarmode";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_m_star_settings;
    }

    /**
     * Cached values from the last loadSettings reply, one per menu item, and null until that reply
     * arrives. Fields that pass through translateValue hold localized display text. The on/off
     * fields keep the raw camera text such as 'ON', because MessageHandler and toggleSwitch test
     * them with contains("ON").
     */
    private String videoRes;

    private String exposure;

    private String loopingVideo;

    private String gSensor;

    private String dateStamp;
    private String speedStamp;
    private String gpsStamp;
    private String adas;

    private String edogState;

    private String parkMode;

    private String language;

    private String volume;

    private String keySound;

    private String speedUnit;

    private String firmwareVersion;

    private String lcdPower;

    private String flicker;

    private String voiceControl;

    private String sdInfo;

    /**
     * Raw status value. It is only read inside loadSettings, and only for the first model string,
     * to decide whether clEDogSetting is shown.
     */
    private String edogStatus;



    private String edogModeSetting;

    private String edogCruiseSpeed;

    private String speedFineAdjustment;

    private String edogVersionInfo;

    private String edogRadarMode;

    /**
     * Carries view updates. Each message's what code names one field/view pair in MessageHandler;
     * onDestroy clears the queue.
     */
    private Handler handler;

    @Override
    public void initData() {
        // Creates the client and handler that loadSettings later needs. It also queues one empty
        // message 60000 ms (60 s) ahead, which onDestroy drops if the fragment is destroyed first.
        super.initData();
        client = new ApiClient();
        handler = new MessageHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000L);
    }

    @Override
    protected void initImmersionBar() {
        // White status bar with dark icons. With fitsSystemWindows set, the content is laid out
        // below the status bar.
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Model-specific rows. This first check hides the ADAS, key tone and language rows for one
        // device string; the chain below then sets the remaining rows per model.
        if (AppConfig.deviceAddress.equals("AZOME")) {
            clADAS.setVisibility(View.GONE);
            clKeyTone.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
        }


        // No branch in this chain touches the ADAS, key tone or language rows, so rows hidden
        // above stay hidden. The first model string shows the voice control, storage, reset and
        // version rows and hides park and LCD power. The second model string shows park, GPS stamp
        // and version and hides LCD power.
        if ("ARPHA_Q01".equals(AppConfig.deviceAddress)) {
            clPark.setVisibility(View.GONE);
            clLcdPower.setVisibility(View.GONE);
            clVoiceControl.setVisibility(View.VISIBLE);
            clVoiceControlDescribe.setVisibility(View.VISIBLE);
            clTfCardstorage.setVisibility(View.VISIBLE);
            tivResetStar.setVisibility(View.VISIBLE);
            clVersion.setVisibility(View.VISIBLE);

        } else if ("ARPHA_Q02".equals(AppConfig.deviceAddress)) {
            clPark.setVisibility(View.VISIBLE);
            clGPSStamp.setVisibility(View.VISIBLE);
            clVersion.setVisibility(View.VISIBLE);
            clLcdPower.setVisibility(View.GONE);

        } else {
            // Any other address lands here, including the string from the first check, and this
            // branch hides the park, GPS stamp and version rows.
            clPark.setVisibility(View.GONE);
            clGPSStamp.setVisibility(View.GONE);
            clVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including the delayed one from initData, so no queued
        // update runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are re-read on every resume, so the rows show the camera's current values again
        // after the user returns from an opened list or activity.
        loadSettings();
    }

    @OnClick({R.id.tiv_format_star,R.id.cl_res, R.id.cl_exp, R.id.cl_loop, R.id.cl_g_sensor, R.id.sc_time,
            R.id.sc_speed, R.id.sc_gps, R.id.sc_adas, R.id.cl_e_dog, R.id.sc_parking, R.id.cl_language,
            R.id.cl_volume, R.id.sc_key_tone, R.id.cl_speed_unit, R.id.cl_lcd_power, R.id.cl_flicker,
            R.id.sc_voice_control, R.id.tiv_wifi_star, R.id.tiv_reset_star, R.id.cl_gps_information_status,
            R.id.cl_mode_setting, R.id.cl_endurance_overspeed_setting, R.id.cl_speed_fine_adjustment, R.id.sc_warning_switch})
    public void onViewClicked(View view) {

        // List rows pass the full 'Camera.Menu.Name=' prefix and the cached value to
        // openSettingList. Switches pass the bare key and the cached raw value to toggleSwitch.
        // Format and reset first show a confirm dialog, and the Wi-Fi and GPS rows open their own
        // activities.
        switch (view.getId()) {
            case R.id.cl_res:
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.cl_exp:
                // exposure holds translateValue output, so the list gets localized text for a code
                // such as 'EV0' rather than 'EV0' itself. videoRes above is passed raw.
                openSettingList("Camera.Menu.EV=", exposure);
                break;
            case R.id.cl_loop:
                openSettingList("Camera.Menu.LoopingVideo=", loopingVideo);
                break;
            case R.id.cl_g_sensor:
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.sc_time: //日期叠加
                toggleSwitch(dateStampKey, dateStamp, scTimeStamp);
                break;
            case R.id.sc_speed: //速度叠加
                toggleSwitch(speedStampKey, speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps: //GPS叠加
                toggleSwitch(gpsStampKey, gpsStamp, scGPSStamp);
                break;
            case R.id.sc_adas: // addADAS
                toggleSwitch(adasKey, adas, scADAS);
                break;
            case R.id.cl_e_dog: //电子狗设置 addEdogstate
                openSettingList("Camera.Menu.addEdogstate=", edogState);
                break;
            case R.id.sc_parking: //停车模式  停车录制
                toggleSwitch(parkModeKey, parkMode, scParking);
                break;
            case R.id.cl_language: //语言
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.cl_volume: //音量
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.sc_key_tone: // 触控音
                toggleSwitch(keySoundKey, keySound, scKeyTone);
                break;
            case R.id.cl_speed_unit: // 速度单位
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.cl_lcd_power:// lcd开关
                openSettingList("Camera.Menu.LCDPower=", lcdPower);
                break;
            case R.id.cl_flicker: // 抗闪烁频率
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.sc_voice_control: //语音控制
                toggleSwitch(voiceControlKey, voiceControl, scVoiceControl);
                break;
            case R.id.tiv_wifi_star: //wifi
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.tiv_reset_star: //恢复出厂
                showResetConfirm();
                break;
            case R.id.tiv_format_star: //格式化
                showFormatConfirm();
                break;
            case R.id.cl_gps_information_status: //gps信息
                // Opens the GPS info screen with the localized title in the 'NEW_HI_SG' extra.
                // overridePendingTransition runs straight after startActivity so the slide
                // animation applies to that launch.
                Intent intent1 = new Intent(getActivity(), NewMstarSGActivity.class);
                intent1.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(intent1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                break;

            case R.id.cl_mode_setting: //模式设置 edogModesetting
                openSettingList("Camera.Menu.edogModesetting=", edogModeSetting);
                break;

            case R.id.cl_endurance_overspeed_setting: //巡航速度设置 edogCruisespeedsetting
                openSettingList("Camera.Menu.edogCruisespeedsetting=", edogCruiseSpeed);
                break;
            case R.id.cl_speed_fine_adjustment: //速度校准
                openSettingList("Camera.Menu.edogSpeedtrimming=", speedFineAdjustment);
                break;
            case R.id.sc_warning_switch: //测速雷达开关
                toggleSwitch(edogRadarModeKey, edogRadarMode, scWarningSwitch);
                break;

        }
    }


    /**
     * Sends one 'get' for the wildcard 'Camera.Menu.*' and parses the reply as newline-separated
     * 'Camera.Menu.Name=value' lines. The checks are not chained with else-if, so every line is
     * tested against every known prefix. A match stores the text that remains once the prefix is
     * removed and posts that item's code, and MessageHandler then updates the view. Unknown lines
     * are ignored, items missing from the reply keep their previous value, and an error changes
     * nothing.
     */
    private void loadSettings() {
        //获取所有菜单设置
        client.queryHisnet("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // Example: the reply 'Camera.Menu.EV=EVP033\nCamera.Menu.addDatestamp=ON' splits
                // into two lines. The first sets exposure to the localized EVP033 text and posts
                // 2; the second sets dateStamp to 'ON' and posts 5.
                String[] split = value.split("\\n");
                for (String s : split) {
                    if (s.contains("Camera.Menu.VideoRes=")) {
                        videoRes = s.replace("Camera.Menu.VideoRes=", "");
                        // Code 1 pairs with case 1 in MessageHandler. The codes skip 10-15 and
                        // 26-31, so a new item needs a code that is free both here and in the
                        // handler.
                        handler.sendEmptyMessage(1);
                    }

                    if (s.contains("Camera.Menu.EV=")) {
                        // translateValue turns a known code into localized text, and an unknown
                        // code passes through unchanged.
                        exposure = translateValue(s.replace("Camera.Menu.EV=", ""));
                        handler.sendEmptyMessage(2);
                    }

                    if (s.contains("Camera.Menu.LoopingVideo=")) {
                        loopingVideo = translateValue(s.replace("Camera.Menu.LoopingVideo=", ""));
                        handler.sendEmptyMessage(3);
                    }

                    if (s.contains("Camera.Menu.GSensor=")) {
                        gSensor = translateValue(s.replace("Camera.Menu.GSensor=", ""));
                        handler.sendEmptyMessage(4);
                    }

                    if (s.contains("Camera.Menu.addDatestamp=")) {
                        // Switch items are stored raw, for example 'ON' or 'OFF', because the
                        // handler checks the switch and toggleSwitch picks the next value by
                        // testing for "ON".
                        dateStamp = s.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(5);
                    }

                    if (s.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = s.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }

                    if (s.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = s.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }

                    if (s.contains("Camera.Menu.addADAS=")) {
                        adas = s.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }

                    if (s.contains("Camera.Menu.addEdogstate=")) {
                        edogState = translateValue(s.replace("Camera.Menu.addEdogstate=", ""));
                        handler.sendEmptyMessage(9);
                    }

                    if (s.contains("Camera.Menu.addParkmode=")) {
                        parkMode = s.replace("Camera.Menu.addParkmode=", "");
                        handler.sendEmptyMessage(16);
                    }

                    if (s.contains("Camera.Menu.addLanguage=")) {
                        language = translateValue(s.replace("Camera.Menu.addLanguage=", ""));
                        handler.sendEmptyMessage(17);
                    }

                    if (s.contains("Camera.Menu.addVolume=")) {
                        volume = translateValue(s.replace("Camera.Menu.addVolume=", ""));
                        handler.sendEmptyMessage(18);
                    }

                    if (s.contains("Camera.Menu.addKeysound=")) {
                        keySound = s.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }

                    if (s.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = s.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }

                    if (s.contains("Camera.Menu.FWversion=")) {
                        firmwareVersion = s.replace("Camera.Menu.FWversion=", "");
                        handler.sendEmptyMessage(21);
                    }


                    if (s.contains("Camera.Menu.LCDPower=")) {
                        lcdPower = translateValue(s.replace("Camera.Menu.LCDPower=", ""));
                        handler.sendEmptyMessage(22);
                    }

                    if (s.contains("Camera.Menu.Flicker=")) {
                        flicker = s.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(23);
                    }

                    if (s.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = (s.replace("Camera.Menu.addVoiceControl=", ""));
                        handler.sendEmptyMessage(24);
                    }

                    if (s.contains("Camera.Menu.addSDinfo=")) {
                        sdInfo = (s.replace("Camera.Menu.addSDinfo=", ""));
                        handler.sendEmptyMessage(25);
                    }

                    // Runs only for the first model string. It sets clEDogSetting's visibility
                    // here instead of through the handler: the row is shown when the status text
                    // contains 'Connection' and hidden otherwise. For other models this code
                    // leaves the row as it is.
                    if (s.contains("Camera.Menu.addEdogstatus=") && "ARPHA_Q01".equals(AppConfig.deviceAddress)) {
                        edogStatus = (s.replace("Camera.Menu.addEdogstatus=", ""));
                        if(edogStatus.contains("Connection")){
                            clEDogSetting.setVisibility(View.VISIBLE);
                        }else{
                            clEDogSetting.setVisibility(View.GONE);
                        }
                    }

                    if (s.contains("Camera.Menu.edogModesetting=")) {
                        edogModeSetting = translateValue(s.replace("Camera.Menu.edogModesetting=", ""));
                        handler.sendEmptyMessage(32);
                    }

                    if (s.contains("Camera.Menu.edogCruisespeedsetting=")) {
                        edogCruiseSpeed = translateValue(s.replace("Camera.Menu.edogCruisespeedsetting=", ""));
                        handler.sendEmptyMessage(33);
                    }

                    if (s.contains("Camera.Menu.edogSpeedtrimming=")) {
                        speedFineAdjustment = translateValue(s.replace("Camera.Menu.edogSpeedtrimming=", ""));
                        handler.sendEmptyMessage(34);
                    }

                    if (s.contains("Camera.Menu.edogVersionInfo=")) {
                        edogVersionInfo = translateValue(s.replace("Camera.Menu.edogVersionInfo=", ""));
                        handler.sendEmptyMessage(35);
                    }

                    if (s.contains("Camera.Menu.edogRadarmode=")) {
                        edogRadarMode = s.replace("Camera.Menu.edogRadarmode=", "");
                        handler.sendEmptyMessage(36);
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }



    /**
     * Copies cached fields into views on the thread whose Looper it was created with; the
     * no-argument Handler constructor takes the Looper of the thread that runs initData. The class
     * is static and reaches the fragment only through a WeakReference, so queued messages hold no
     * strong reference to it.
     */
    private static class MessageHandler extends Handler {

        /**
         * The only route to the fragment. Every case reads both the view and its cached field
         * through this reference.
         */
        private final WeakReference<MStarNewSettingsFragment> fragmentRef;

        MessageHandler(MStarNewSettingsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what code maps to one field/view pair filled by loadSettings, and codes with no
            // case are ignored. Text rows get the cached string as it is. Switch rows are checked
            // when the value contains "ON", so 'ON' checks the switch and 'OFF' or any other text
            // unchecks it.
            switch (msg.what) {
                case 1: //分辨率
                    if (null == fragmentRef.get().tivRes) return;
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;

                case 2: //曝光
                    if (null == fragmentRef.get().tivExp) return;
                    fragmentRef.get().tivExp.setText(fragmentRef.get().exposure);
                    break;
                case 3: //循环录像
                    if (null == fragmentRef.get().tivLoop) return;
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loopingVideo);
                    break;

                case 4: //G-Sensor
                    if (null == fragmentRef.get().tivGSenor) return;
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case 5: //日期叠加
                    if (null == fragmentRef.get().scTimeStamp) return;
                    // dateStamp is set before code 5 is posted, so it is non-null whenever this
                    // case runs from loadSettings.
                    fragmentRef.get().scTimeStamp.setChecked(fragmentRef.get().dateStamp.contains("ON"));
                    break;

                case 6: //速度叠加
                    if (null == fragmentRef.get().scSpeedStamp) return;
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains("ON"));
                    break;

                case 7: //GPS叠加
                    if (null == fragmentRef.get().scGPSStamp) return;
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains("ON"));
                    break;
                case 8: //addADAS
                    if (null == fragmentRef.get().scADAS) return;
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adas.contains("ON"));
                    break;

                case 9: //电子狗 addEdogstate
                    if (null == fragmentRef.get().tivEDog) return;
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().edogState);
                    break;

                case 16: //停车模式
                    if (null == fragmentRef.get().scParking) return;
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains("ON"));
                    break;

                case 17: //语言
                    if (null == fragmentRef.get().tivLanguage) return;
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;

                case 18: //音量
                    if (null == fragmentRef.get().tivVolume) return;
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case 19: //触控音
                    if (null == fragmentRef.get().scKeyTone) return;
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keySound.contains("ON"));
                    break;

                case 20: //速度单位
                    if (null == fragmentRef.get().tivSpeedUnit) return;
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;

                case 21: //固件版本号
                    if (null == fragmentRef.get().tvVersion) return;
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().firmwareVersion);
                    break;
                case 22: //lcd
                    if (null == fragmentRef.get().tivLCDPower) return;
                    fragmentRef.get().tivLCDPower.setText(fragmentRef.get().lcdPower);
                    break;
                case 23: //抗闪烁频率
                    if (null == fragmentRef.get().tivFlicker) return;
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                case 24: //语音控制
                    if (null == fragmentRef.get().scVoiceControl) return;
                    fragmentRef.get().scVoiceControl.setChecked(fragmentRef.get().voiceControl.contains("ON"));
                    break;
                case 25: //SD卡信息
                    if (null == fragmentRef.get().tvTfCardstorage) return;
                    fragmentRef.get().tvTfCardstorage.setText(fragmentRef.get().sdInfo);
                    break;
                case 32: //模式设置
                    if (null == fragmentRef.get().tivModeSetting) return;
                    fragmentRef.get().tivModeSetting.setText(fragmentRef.get().edogModeSetting);
                    break;
                case 33: //巡航速度设置
                    if (null == fragmentRef.get().tivEnduranceOverspeedSetting) return;
                    fragmentRef.get().tivEnduranceOverspeedSetting.setText(fragmentRef.get().edogCruiseSpeed);
                    break;
                case 34: //速度校准
                    if (null == fragmentRef.get().tivSpeedFineAdjustment) return;
                    fragmentRef.get().tivSpeedFineAdjustment.setText(fragmentRef.get().speedFineAdjustment);
                    break;
                case 35: //电子狗版本信息
                    if (null == fragmentRef.get().tvEdogVersionInfo) return;
                    fragmentRef.get().tvEdogVersionInfo.setText(fragmentRef.get().edogVersionInfo);
                    break;
                case 36: //测速雷达开关
                    if (null == fragmentRef.get().scWarningSwitch) return;
                    fragmentRef.get().scWarningSwitch.setChecked(fragmentRef.get().edogRadarMode.contains("ON"));
                    break;
            }
        }
    }

    /**
     * 恢复出厂设置
     */
    private void showResetConfirm() {
        // Cancel only dismisses the dialog. Confirm calls doReset, which closes the dialog itself
        // after sending the request.
        XAlertDialog alertDialog = XAlertDialog.create(activity);
        alertDialog.showTwoButtonsWithColor(alertDialog,
                false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm, 0,
                alertDialog::dismiss,
                () -> doReset(alertDialog));
    }

    /**
     * 格式化确认
     */
    private void showFormatConfirm() {
        // Same confirm pattern as the reset dialog, but with 0 where the reset dialog passes its
        // first string resource. Confirm leads to doFormat.
        XAlertDialog alertDialog = XAlertDialog.create(activity);
        alertDialog.showTwoButtonsWithColor(alertDialog,
                false,
                0,
                R.string.settings_f_tf_undone,0,
                alertDialog::dismiss,
                () -> doFormat(alertDialog));
    }

    /**
     * 格式化SD卡
     *
     * @param dialog 弹窗
     */
    private void doFormat(XAlertDialog dialog) {
        // Shows the loading dialog, then sends 'set SD0 format'. FormatCallback calls
        // TipDialog.dismiss when the reply or an error arrives.
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.settings_in_settings);
        client.queryHisnetDetail("set", "SD0", "format", new FormatCallback(this));
        // The confirm dialog closes at once, and the result is reported only through
        // FormatCallback.
        dialog.dismiss();
    }

    /**
     * 重置设置
     *
     * @param dialog 弹窗
     */
    private void doReset(XAlertDialog dialog) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.settings_in_settings);
        // Sends 'set addRestset reset'. ResetCallback opens DomesticMainActivity after any reply.
        client.queryHisnetDetail("set", "addRestset", "reset", new ResetCallback(this));
        dialog.dismiss();
    }


    /**
     * 开关切换
     *
     * @param key   开关命令
     * @param value 开关参数
     * @param token UI开关控件
     */
    private void toggleSwitch(String key, String value, SwitchCompat token) {
        // The next value comes from the cached field, not from the switch. Cached "ON" sends
        // "OFF"; anything else, including unexpected text or no reply yet, sends "ON". The switch
        // has already flipped on the tap, so it shows the new state before the camera answers.
        String toggleValue = value != null && value.contains("ON") ? "OFF" : "ON";
        // The key goes without the 'Camera.Menu.' prefix, unlike the argument that openSettingList
        // receives.
        client.queryHisnetDetail("set", key, toggleValue, new BaseObserver<String>() {
            @Override
            protected void handleValue(String result) {
                // A reply containing 'OK' confirms the write, so the cached field takes the sent
                // value and the next tap sends the opposite one. For example, dateStamp 'ON' sends
                // 'OFF'; on 'OK', dateStamp becomes 'OFF', and the next tap sends 'ON'. The switch
                // is already in its new position, so nothing else changes.
                if(result.contains("OK")){
                    // Only the eight constants are handled here. A different key would still send
                    // the command, but no cached field would be updated.
                    switch (key) {
                        case dateStampKey:
                            dateStamp = toggleValue;
                            break;
                        case speedStampKey:
                            speedStamp = toggleValue;
                            break;
                        case gpsStampKey:
                            gpsStamp = toggleValue;
                            break;
                        case adasKey:
                            adas = toggleValue;
                            break;
                        case parkModeKey:
                            parkMode = toggleValue;
                            break;
                        case keySoundKey:
                            keySound = toggleValue;
                            break;
                        case voiceControlKey:
                            voiceControl = toggleValue;
                            break;
                        case edogRadarModeKey:
                            edogRadarMode = toggleValue;
                            break;
                    }
                }else {
                    // A reply without 'OK' puts the switch back to its state before the tap and
                    // shows the failure toast; the cached field keeps its old value. The switch is
                    // checked only when that value equals 'ON' exactly, unlike the contains test
                    // used elsewhere.
                    if (!result.contains("OK")) {
                        //回退
                        token.setChecked("ON".equals(value));
                        showToast(R.string.mstar_settings_restart_format_fail);
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    /**
     * 打开二级菜单列表
     *
     * @param key   命令
     * @param value 参数
     */
    private void openSettingList(String key, String value) {
        // Hands MstarSettinglistActivity the full 'Camera.Menu.Name=' prefix and the cached value
        // under two extras. The value is null if loadSettings has not replied yet, and it is
        // display text for the translated items.
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", key);
        intent.putExtra("arg_key_mstar_setting_position", value);
        startActivity(intent);
    }

    /**
     * 显示Toast
     *
     * @param resId 提示文字资源
     */
    final void showToast(int resId) {
        // FormatCallback and ResetCallback call this from outside the class. It shows a 1000 ms
        // toast at the bottom, built on the fragment's activity.
        new MessageDialog.ToastBuilder(activity)
                .setMessage(resId)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private String translateValue(String orig) {
        // Exact, case-sensitive match of raw camera codes to localized strings. For example,
        // 'EVP033' gives the settings_res_value_EVP033 text, and both 'Low' and 'LEVEL0' give
        // settings_audio_low. orig comes from String.replace, so it is never null and the switch
        // cannot throw on it.
        switch (orig) {
            case "OFF":
                return activity.getResources().getString(R.string.settings_off);
            case "EVN200":
                return activity.getResources().getString(R.string.settings_res_value_EVN200);
            case "EVN167":
                return activity.getResources().getString(R.string.settings_res_value_EVN167);
            case "EVN133":
                return activity.getResources().getString(R.string.settings_res_value_EVN133);
            case "EVN100":
                return activity.getResources().getString(R.string.settings_res_value_EVN100);
            case "EVN067":
                return activity.getResources().getString(R.string.settings_res_value_EVN067);
            case "EVN033":
                return activity.getResources().getString(R.string.settings_res_value_EVN033);
            case "EV0":
                return activity.getResources().getString(R.string.settings_res_value_EV0);
            case "EVP033":
                return activity.getResources().getString(R.string.settings_res_value_EVP033);
            case "EVP067":
                return activity.getResources().getString(R.string.settings_res_value_EVP067);
            case "EVP100":
                return activity.getResources().getString(R.string.settings_res_value_EVP100);
            case "EVP133":
                return activity.getResources().getString(R.string.settings_res_value_EVP133);
            case "EVP167":
                return activity.getResources().getString(R.string.settings_res_value_EVP167);
            case "EVP200":
                return activity.getResources().getString(R.string.settings_res_value_EVP200);
            case "1MIN":
                return activity.getResources().getString(R.string.settings_minute_1);
            case "2MIN":
                return activity.getResources().getString(R.string.settings_minute_2);
            case "3MIN":
                return activity.getResources().getString(R.string.settings_minute_3);
            case "5MIN":
                return activity.getResources().getString(R.string.settings_minute_5);
            case "English":
                return activity.getResources().getString(R.string.settings_language_english);
            case "German":
                return activity.getResources().getString(R.string.settings_language_german);
            case "Magyar":
                return activity.getResources().getString(R.string.settings_language_magyar);
            case "Polish":
                return activity.getResources().getString(R.string.settings_language_polish);
            case "Slovak":
                return activity.getResources().getString(R.string.settings_language_slovak);
            case "Czech":
                return activity.getResources().getString(R.string.settings_language_czech);
            case "Voice":
                return activity.getResources().getString(R.string.settings_e_dog_voice);
            case "Beep":
                return activity.getResources().getString(R.string.settings_e_dog_beep);
            // Each fallthrough pair maps two spellings of the same level to one string:
            // 'Low'/'LEVEL0', 'Middle'/'LEVEL2' and 'High'/'LEVEL4'.
            case "Low":
            case "LEVEL0":
                return activity.getResources().getString(R.string.settings_audio_low);
            case "Middle":
            case "LEVEL2":
                return activity.getResources().getString(R.string.settings_audio_mid);
            case "High":
            case "LEVEL4":
                return activity.getResources().getString(R.string.settings_audio_high);
            case "PHOTO_MODE":
                return activity.getResources().getString(R.string.e_dog_setting_photo);
            case "SAFETY_MODE":
                return activity.getResources().getString(R.string.e_dog_setting_safety);
            case "PLUS2":
                return activity.getResources().getString(R.string.e_dog_setting_plus2);
            case "PLUS4":
                return activity.getResources().getString(R.string.e_dog_setting_plus4);
            case "PLUS0":
                return activity.getResources().getString(R.string.e_dog_setting_plus0);
            case "LESS2":
                return activity.getResources().getString(R.string.e_dog_setting_less2);
            case "LESS4":
                return activity.getResources().getString(R.string.e_dog_setting_less4);
            case "LIMIT80":
                return activity.getResources().getString(R.string.e_dog_setting_limit80);
            case "LIMIT100":
                return activity.getResources().getString(R.string.e_dog_setting_limit100);
            case "LIMIT110":
                return activity.getResources().getString(R.string.e_dog_setting_limit110);
            case "LIMIT120":
                return activity.getResources().getString(R.string.e_dog_setting_limit120);
        }
        // Codes with no case, such as 'ON' or a resolution, are shown as the raw text.
        return orig;
    }

}
