/*
 * Drives a camera over two channels: CameraModel queries that toggle the loading state, and a text
 * parameter API whose key/value answers are decoded into static AppConfig fields. attachContext
 * must run before the settings answer arrives, since it creates the preferences store; it also
 * fetches a version string with one fallback request. bindViewModel fires three concatenated
 * request groups plus several single requests. Each group's handler uses a step counter to tell
 * which request answered and maps the parsed value to a flag or a list index. Model and group
 * subscriptions are kept in disposables, and detachView cancels them.
 */
package zaldatia;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.model.bean.hi.HiWifiInfo;

import logging.Logger;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config.AppConfig;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.util.CalveRelLog;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import app.camera.api.CameraApi;

import app.camera.mvp.CameraModel;
import app.camera.mvp.CameraPresenter;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import net.ixvenex.CamRemoteRepository;

import util.TextParser;

public class ZaldaTiaPresenter extends CameraPresenter {
    /**
     * Log tag used by the error handlers of the three request groups in bindViewModel.
     */
    private String tag = "IjkVideoMainPresenter";
    public static String currentModel;
    /**
     * Null until attachContext runs, while handleCommandStatus dereferences it.
     */
    private PrefsHelper prefs;
    private ApiClient cameraClient = new ApiClient();
    /**
     * Static and shared by every instance; filled from the first response of the wifi/media group
     * in bindViewModel.
     */
    public static HiWifiInfo wifiInfo = new HiWifiInfo();
    /**
     * Each counter numbers the responses of one concatenated group in bindViewModel, and
     * bindViewModel resets all three before subscribing the groups.
     */
    private int wifiStep = 0;
    private int settingStep = 0;
    private int reductionStep = 0;

    public static ZaldaTiaPresenter newInstance() {
        return new ZaldaTiaPresenter();
    }

    @Override
    public CameraModel createModel() {
        // The CameraModel casts in the query methods rely on this returning one.
        return CamRemoteRepository.create();
    }

    /**
     * Both success and failure end with view.hideLoading.
     */
    @Override
    public void setParameter(int minValue, int maxValue, int defaultValue) {
        // Added to disposables so detachView cancels the query if it is still pending.
        disposables.add(((CameraModel) model).queryFileList(minValue, maxValue, defaultValue)
                .subscribe(this::onSettingDone, this::onEncodingError));
    }

    @Override
    public void switchMode(int minValue, int maxValue, int defaultValue) {
        // Same query as setParameter, but a success is ignored; only a failure logs and hides
        // loading.
        disposables.add(((CameraModel) model).queryFileList(minValue, maxValue, defaultValue)
                .subscribe(ZaldaTiaPresenter::ignoreValue, this::onCommandError));
    }

    @Override
    public void loadSettings(int minValue, int maxValue) {
        // A success shows the loading indicator, while a failure is only logged at debug level and
        // leaves the view as it is.
        disposables.add(((CameraModel) model).queryCamList(minValue, maxValue)
                .subscribe(this::onSettingCleared, ZaldaTiaPresenter::logValue));
    }

    /**
     * Success triggers view.showDisconnected, and failure triggers view.hideLoading.
     */
    @Override
    public void loadFileList(int minValue, int maxValue, int descriptionResId) {
        disposables.add(((CameraModel) model).queryFileList(minValue, maxValue, descriptionResId)
                .subscribe(this::onRefreshDone, this::onWifiError));
    }

    /**
     * Failure path of switchMode: logs the error text, then hides loading.
     */
    private void onCommandError(Object error) {
        Logger.error(String.valueOf(error));
        view.hideLoading();
    }

    /**
     * Failure of the settings query in attachContext hides loading without logging anything.
     */
    private void onConnectError(Throwable error) {
        view.hideLoading();
    }

    /**
     * prefs must exist before the settings query answers, because handleCommandStatus
     * writes every command/status pair into it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void attachContext(Context context) {
        prefs = new PrefsHelper(context, true);
        // The answer goes to handleCommandStatus; a failure only hides loading.
        disposables.add(((CameraModel) model).queryCamSettings(1, 3014).
                subscribe(this::handleCommandStatus, this::onConnectError));

        // Version lookup with one fallback: if getCamVersion fails, getCamVersion58 is tried with
        // the same arguments, and if that also fails, timeStamp keeps its old value. The hisnet
        // log handler in bindViewModel also writes timeStamp, so whichever answer is handled last
        // wins.
        cameraClient.getCamVersion(1, 3012, new BaseObserver<CamVersionBean>() {
            @Override
            protected void handleValue(CamVersionBean t) {
                AppConfig.PlaybackState.timeStamp = t.getString();
            }

            @Override
            protected void handleError(Throwable e) {

                cameraClient.getCamVersion58(1, 3012, new BaseObserver<CamVersion58Bean>() {
                    @Override
                    protected void handleValue(CamVersion58Bean t) {
                        AppConfig.PlaybackState.timeStamp = t.getString();
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
            }
        });

    }

    /**
     * Walks the command and status lists together by index, so status needs at least as many
     * entries as cmd or get(i) throws IndexOutOfBoundsException. The statuses of commands "2001"
     * and "2016" also go to view.showError, and every pair, those two included, is stored in prefs
     * under its command string.
     */
    private void handleCommandStatus(NovaCamGetBean novaCamGetBean) {
        List<String> cmd = novaCamGetBean.getCmd();
        List<String> status = novaCamGetBean.getStatus();

        for (int i = 0; i < cmd.size(); i++) {
            if (cmd.get(i).equals("2001")) {
                CalveRelLog.debugTagged("ltnq", "2001: " + status.get(i));
                view.showError(status.get(i));
            }
            if (cmd.get(i).equals("2016")) {
                CalveRelLog.debugTagged("ltnq", "2016: " + status.get(i));
                view.showError(status.get(i));
            }

            prefs.putString2(cmd.get(i), status.get(i));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindViewModel(HiViewModel viewModel) {
        // Resetting makes each group's next response start at case 1 again. Without it, a second
        // bind would count on from 5, and every answer would hit the default branch and be
        // dropped.
        wifiStep = settingStep = reductionStep = 0;
        // The scalars service yields raw response bodies, which TextParser and parseValue turn
        // into key/value maps.
        CameraApi brasaLix = RetrofitHelper.createScalarsService
                ("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        Observable<String> hiWifiCmd = brasaLix.getWifi();
        Observable<String> recMediaMode = brasaLix.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> SCREEN_DORMANT = brasaLix.getCommParam("SCREEN_DORMANT");
        Observable<String> GSR_SENSITIVITY = brasaLix.getCommParam("GSR_SENSITIVITY");

        Observable<String> NORM_REC_LDC = brasaLix.getCamParam("NORM_REC", "LDC");
        Observable<String> NORM_REC_OSD = brasaLix.getCamParam("NORM_REC", "OSD");
        Observable<String> AUDIO = brasaLix.getCommParam("AUDIO");

        Observable<String> NORM_REC_ENC = brasaLix.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> BOOTSOUND = brasaLix.getCommParam("BOOTSOUND");
        Observable<String> GSR_PARKING = brasaLix.getCommParam("GSR_PARKING");
        Observable<String> LAPSE_INTERVAL = brasaLix.getCommParam("LAPSE_INTERVAL");

        // concat subscribes to each request only after the previous one completes, so answers
        // arrive in the listed order and the step counters can map position to parameter. If one
        // request fails, concat stops, and the later requests in that group are never subscribed.
        Observable<String> groupWifiMedia = Observable.concat(hiWifiCmd, recMediaMode, SCREEN_DORMANT, GSR_SENSITIVITY);
        Observable<String> groupSound = Observable.concat(NORM_REC_LDC, NORM_REC_OSD, AUDIO);
        Observable<String> groupLang = Observable.concat(NORM_REC_ENC, BOOTSOUND, GSR_PARKING, LAPSE_INTERVAL);

        cameraClient.getHisnetLog(new BaseObserver<String>() {
            @Override
            protected void handleValue(String t) {

                // softversion becomes timeStamp and model becomes deviceName; firmwareVersion
                // takes netctrlmodel when present and model otherwise.
                Map<String, String> params = new TreeMap<String, String>();
                TextParser.parseVarAssignments(t, params);
                AppConfig.PlaybackState.timeStamp = params.get("softversion");
                AppConfig.deviceName = params.get("model");

                if (params.get("netctrlmodel") == null) {
                    AppConfig.firmwareVersion = params.get("model");
                } else {
                    AppConfig.firmwareVersion = params.get("netctrlmodel");
                }


                CalveRelLog.debugTagged("ltnq 版本model", AppConfig.deviceName);
                CalveRelLog.debugTagged("ltnq 版本model WIFI名称", AppConfig.deviceAddress);
                CalveRelLog.debugTagged("ltnq 版本netctrlmodel", AppConfig.firmwareVersion);
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

        // Only the group subscriptions go into disposables; the cameraClient calls in this method
        // are not added there.
        disposables.add(groupWifiMedia.compose(RxSchedulers.applySchedulers()).subscribe(this::applyCameraParams, this::logWifiError));
        disposables.add(groupSound.compose(RxSchedulers.applySchedulers()).subscribe(o -> this.applyRecordState(viewModel, o), this::logRecordError));
        disposables.add(groupLang.compose(RxSchedulers.applySchedulers()).subscribe(this::applyEncodingSettings, this::logEncodingError));


        // firmwareVersion is read as it stands when this line runs; the hisnet log handler above
        // writes it. For firmware containing this model string, TimeOSD sets gpsEnabled here ("1"
        // means true), and applyRecordState skips its own gpsEnabled update for the same string,
        // so only one path sets the flag.
        if (AppConfig.firmwareVersion != null) {
            if (AppConfig.firmwareVersion.contains("M06P-ZX")) {
                cameraClient.setHisnetPair("NORM_REC", "TimeOSD", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String t) {
                        AppConfig.PlaybackState.gpsEnabled = "1".equals(parseValue(t));
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
            }
        }
        cameraClient.setHisnetValue("REC_SPLIT_TIME", new BaseObserver<String>() {
            @Override
            protected void handleValue(String t) {
                // The split time value is matched against hi_duration_list_en and its index stored
                // in batteryLevel. There is no break, so the last matching index wins, and no
                // match leaves the field unchanged; a value equal to entry 2 sets batteryLevel to
                // 2.
                if (parseValue(t) != null) {
                    List<String> listLog = Arrays.asList(CalveRelApplication.getContext2()
                            .getResources()
                            .getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; listLog.size() > i; i++) {
                        if (listLog.get(i).equals(parseValue(t))) {
                            AppConfig.PlaybackState.batteryLevel = i;
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // Unlike the other requests here, a failure of this one is shown to the user as a
                // toast.
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });

        cameraClient.getHiSettingList(new BaseObserver<HiSettingListBean>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleValue(HiSettingListBean t) {
                // A null body is ignored, so the previous topics stay.
                if (t != null) {
                    CalveRelApplication.hiSettingTopics = t.getMainTopic();
                }

            }
        });

        cameraClient.getHiSetting(new BaseObserver<HiGetSettingBean>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleValue(HiGetSettingBean t) {
                // Same null rule as the setting list: current values are replaced only by a
                // non-null answer.
                if (t != null) {
                    CalveRelApplication.hiCurrentValues = t.getCurrentValues();
                }

            }
        });

    }

    // Responses of a concatenated group arrive in request order; the step counter tells which request answered.
    private void applyCameraParams(String result) {
        // Step 1 is the wifi answer, 2 MEDIAMODE, 3 SCREEN_DORMANT and 4 GSR_SENSITIVITY; any
        // later call falls into default and is ignored.
        wifiStep += 1;
        switch (wifiStep) {
            case 1:
                // The ssid, key and channel are copied into the shared static wifiInfo; a missing
                // key passes null to its setter.
                Map<String, String> wifiParams = new TreeMap<>();
                TextParser.parseVarAssignments(result, wifiParams);
                if (result != null) {
                    wifiInfo.setWifissid(wifiParams.get("wifissid"));
                    wifiInfo.setWifiPassword(wifiParams.get("wifikey"));
                    wifiInfo.setWifichannel(wifiParams.get("wifichannel"));
                }
                break;
            case 2:
                // The media mode's index in hi_resolution_list_s_zx goes to videoWidth; break
                // keeps the first match, and no match leaves the field unchanged.
                if (parseValue(result) != null) {
                    List<String> sizeLog = Arrays.asList(CalveRelApplication.getContext2()
                            .getResources()
                            .getStringArray(R.array.hi_resolution_list_s_zx));
                    for (int i = 0; sizeLog.size() > i; i++) {
                        if (sizeLog.get(i).equals(parseValue(result))) {
                            AppConfig.PlaybackState.videoWidth = i;
                            break;
                        }
                    }
                }
                break;
            case 3:
                // Same index lookup against hi_duration_list_en, stored in videoHeight.
                if (parseValue(result) != null) {
                    List<String> listLog = Arrays.asList(CalveRelApplication.getContext2()
                            .getResources()
                            .getStringArray(R.array.hi_duration_list_en));
                    for (int j = 0; listLog.size() > j; j++) {
                        if (listLog.get(j).equals(parseValue(result))) {
                            AppConfig.PlaybackState.videoHeight = j;
                            break;
                        }
                    }
                }
                break;
            case 4:
                // The sensitivity index goes into frameRate; this loop has no break, so a repeated
                // entry yields its last index.
                if (parseValue(result) != null) {
                    List<String> listLog = Arrays.asList(CalveRelApplication.getContext2()
                            .getResources()
                            .getStringArray(R.array.hi_sensitivity_list_en));
                    for (int j = 0; listLog.size() > j; j++) {
                        if (listLog.get(j).equals(parseValue(result))) {
                            AppConfig.PlaybackState.frameRate = j;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void applyRecordState(HiViewModel viewModel, String result) {
        settingStep += 1;
        // Step 1 is LDC, 2 OSD and 3 AUDIO, matching the order of groupSound.
        switch (settingStep) {
            case 1:
                if (parseValue(result) != null) {
                    // Only "ON" and "OFF" change hdrEnabled; any other value leaves it as it was.
                    switch (parseValue(result)) {
                        case "ON":
                            AppConfig.PlaybackState.hdrEnabled = true;
                            break;
                        case "OFF":
                            AppConfig.PlaybackState.hdrEnabled = false;
                            break;
                    }
                }
                break;
            case 2:
                // gpsEnabled is set here only when firmwareVersion is known and lacks the model
                // string checked in bindViewModel; a null firmwareVersion leaves it untouched.
                if (AppConfig.firmwareVersion != null) {
                    if (parseValue(result) != null) {
                        if (!AppConfig.firmwareVersion.contains("M06P-ZX")) {
                            switch (parseValue(result)) {
                                case "1":
                                    AppConfig.PlaybackState.gpsEnabled = true;
                                    break;
                                case "0":
                                    AppConfig.PlaybackState.gpsEnabled = false;
                                    break;
                            }
                        }
                    }
                }
                break;
            case 3:
                if (parseValue(result) != null) {
                    // The view model gets true only for "1", while micEnabled changes only for "1"
                    // or "0". So a value like "2" sets the view model to false but keeps
                    // micEnabled.
                    viewModel.getCurrent().setValue(parseValue(result).equals("1"));
                    switch (parseValue(result)) {
                        case "1":
                            AppConfig.PlaybackState.micEnabled = true;
                            break;
                        case "0":
                            AppConfig.PlaybackState.micEnabled = false;
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void applyEncodingSettings(String result) {
        reductionStep += 1;
        // Steps follow groupLang: 1 ENC_PAYLOAD_TYPE, 2 BOOTSOUND, 3 GSR_PARKING, 4
        // LAPSE_INTERVAL.
        switch (reductionStep) {
            case 1:
                if (parseValue(result) != null) {
                    // H264 stores 0 and H265 stores 1 in brightness; any other codec leaves it
                    // unchanged.
                    switch (parseValue(result)) {
                        case "H264":
                            AppConfig.PlaybackState.brightness = 0;
                            break;
                        case "H265":
                            AppConfig.PlaybackState.brightness = 1;
                            break;
                    }
                }
                break;
            case 2:
                if (parseValue(result) != null) {
                    // A "1" or "0" sets loopRecord; other values leave it as it is.
                    switch (parseValue(result)) {
                        case "1":
                            AppConfig.PlaybackState.loopRecord = true;
                            break;
                        case "0":
                            AppConfig.PlaybackState.loopRecord = false;
                            break;
                    }
                }
                break;
            case 3:
                if (parseValue(result) != null) {
                    String[] tempModel;
                    // The sensitivity list depends on the model string, and a null firmwareVersion
                    // selects the general list. With no break, the last matching index goes to
                    // contrast.
                    if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.contains("M06P-ZX")) {
                        tempModel = CalveRelApplication.getContext2()
                                .getResources().getStringArray(R.array.hi_sensitivity_list_m06p);
                    } else {
                        tempModel = CalveRelApplication.getContext2()
                                .getResources().getStringArray(R.array.hi_sensitivity_list_en);
                    }
                    List<String> listLog = Arrays.asList(tempModel);
                    for (int i = 0; listLog.size() > i; i++) {
                        if (listLog.get(i).equals(parseValue(result))) {
                            AppConfig.PlaybackState.contrast = i;
                        }
                    }
                }
                break;
            case 4:
                if (parseValue(result) != null) {
                    // The first match in hi_reduction_list_s gives volume; a value at index 3 sets
                    // volume to 3.
                    List<String> listLog2 = Arrays.asList(CalveRelApplication.getContext2()
                            .getResources()
                            .getStringArray(R.array.hi_reduction_list_s));
                    for (int k = 0; listLog2.size() > k; k++) {
                        if (listLog2.get(k).equals(parseValue(result))) {
                            AppConfig.PlaybackState.volume = k;
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private String parseValue(String result) {
        // Parses the whole response into a fresh map on each call and returns its "value" entry,
        // or null when there is none. Callers invoke it several times per branch, so the response
        // is reparsed each time.
        Map<String, String> appState = new TreeMap<String, String>();
        TextParser.parseVarAssignments(result, appState);
        return appState.get("value");
    }

    /**
     * Success of setParameter hides loading.
     */
    private void onSettingDone(Object result) {
        view.hideLoading();
    }

    private void onSettingCleared(Object result) {
        view.showLoading();
    }

    private void logWifiError(Throwable err) {
        CalveRelLog.errorTagged(tag, err.toString());
    }

    private void onWifiError(Object error) {
        Logger.error(String.valueOf(error));
        view.hideLoading();
    }

    /**
     * Static debug logger for loadSettings failures; it does not touch the view.
     */
    private static void logValue(Object error) {
        CalveRelLog.debugTagged("ltnq", String.valueOf(error));
    }

    /**
     * Discards switchMode successes.
     */
    private static void ignoreValue(Object result) {

    }

    private void onRefreshDone(Object result) {
        view.showDisconnected();
    }

    private void logRecordError(Throwable err) {
        CalveRelLog.errorTagged(tag, err.toString());
    }

    private void logEncodingError(Throwable err) {
        CalveRelLog.errorTagged(tag, err.toString());
    }

    /**
     * Failure path of setParameter: logs the error and hides loading.
     */
    private void onEncodingError(Object error) {
        Logger.error(String.valueOf(error));
        view.hideLoading();
    }

    @Override
    public void detachView() {
        // Cancels the subscriptions this presenter added to disposables; the cameraClient requests
        // are not tracked there.
        disposables.clear();
    }
}
