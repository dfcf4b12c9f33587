/*
 * Drives a live dashcam view: an IJK-based video player plus buttons that send HTTP requests to
 * the camera through requestClient and update local state from the replies. On-screen buttons are
 * routed through onViewClicked into the overridden hook methods, whose names do not match their
 * actions: for example, onLayoutReady toggles recording and onSnapshotTaken toggles microphone
 * audio. Camera socket events arrive as JSON strings on RxBus code 9002 and are turned into
 * MessageHandler messages that update the recording and emergency UI. State is shared through
 * static AppConfig fields and base-class flags such as isRecording, isSupported, isPlayerReady,
 * isSnapshotting and isPaused. initViews reads SD card status and capabilities, onStart queries
 * recording state and binds the view model, and onResume rebuilds the player and reads the preview
 * camera.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;

import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.camera.api.CameraApi;
import app.config.AppConfig;
import app.net.BaseObserver;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.ToastUtils;
import util.DeviceIconResolver;
import util.TextParser;
import ui.ActivityUtil;
import dialog.DialogHelper;
import loading.LoadingDialog;

/**
 * Description HiVideoActivity　实时画面
 */
public class HiVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData as a MessageHandler. Its implicit Handler() super constructor binds it
     * to the looper of the thread that runs initData. rxBusEvent posts to it, so socket events
     * reach the views through that looper.
     */
    private Handler handler;
    /**
     * Starts as ten null slots. loadMediaModeResolutions replaces it with the comma-split
     * capability list, except when the capability is exactly "1080P30". onDeviceStatusChanged then
     * publishes whatever it holds as AppConfig.PlaybackState.resolutionOptions, so a camera that
     * never answers leaves ten nulls there.
     */
    private String[] resolutionList = new String[10];
    /**
     * Parses the reply's variable assignments into a sorted map and returns only the "value"
     * entry. It returns null when the reply has no such entry, which is why each caller checks for
     * null before switching on the result. Each call parses the whole string again.
     */
    private String parseValue(String input) {
        Map<String, String> params = new TreeMap<>();
        TextParser.parseVarAssignments(input, params);/**参数解析*/
        return params.get("value");
    }
    /**
     * Observer for hiViewModel.getCurrent(); a null value is ignored. True selects the mic button
     * and clears isPlayerReady, so the next tap on ijk_rel_record sends AUDIO "0". False selects
     * nothing and sets isPlayerReady, so the next tap sends AUDIO "1".
     */
    private void updateRecordState(Boolean isRecording) {
        if (isRecording != null) {
            ijk_record.setSelected(isRecording);
            isPlayerReady = !isRecording;
        }
    }
    // Each call handles the next response of the LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE sequence
    private void applySettingValue(String v) {
        // retryAttempts is incremented before the switch, so the first reply lands in case 1.
        // Nothing here resets it, so the mapping holds only when the counter starts at zero for
        // the sequence; a fifth or later call matches no case and changes nothing.
        switch (++retryAttempts) {
            case 1:
                // LDC reply: "ON" and "OFF" set hdrEnabled; any other value, or a missing one,
                // leaves the flag unchanged.
                if (parseValue(v) != null) {
                    switch (parseValue(v)) {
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
                // MEDIAMODE reply: the raw value, null included, is stored first. Then the first
                // matching device family chooses a resource array: firmware prefixes are checked
                // first, then a deviceName prefix, then an exact deviceName. The loop keeps the
                // index of the last equal entry, so a value equal to the third entry sets
                // videoWidth to 2. No match leaves videoWidth as it was.
                AppConfig.PlaybackState.mediaPath = parseValue(v);
                if (AppConfig.firmwareVersion.startsWith("GS63S-ZX") || AppConfig.firmwareVersion.startsWith("GS63E-KAPTURE")) {
                    if (parseValue(v) != null) {
                        List<String> resolutionValues =
                                Arrays.asList(CalveRelApplication.getInstance().getResources()
                                        .getStringArray(R.array.hi_resolution_list_s_zx));
                        for (int i = 0; resolutionValues.size() > i; i++) {
                            if (resolutionValues.get(i).equals(parseValue(v))) {
                                AppConfig.PlaybackState.videoWidth = i;
                            }
                        }
                    }
                } else if (AppConfig.deviceName.startsWith("GS63S")) {
                    if (parseValue(v) != null) {
                        List<String> resolutionValues =
                                Arrays.asList(CalveRelApplication.getInstance().getResources()
                                        .getStringArray(R.array.hi_resolution_list_s_en));
                        for (int i = 0; resolutionValues.size() > i; i++) {
                            if (resolutionValues.get(i).equals(parseValue(v))) {
                                AppConfig.PlaybackState.videoWidth = i;
                            }
                        }
                    }
                } else if ("AZDOME-M06P".equals(AppConfig.deviceName)) {
                    if (parseValue(v) != null) {
                        List<String> resolutionValues =
                                Arrays.asList(CalveRelApplication.getInstance().getResources()
                                        .getStringArray(R.array.hi_resolution_list_s_m06p));
                        for (int i = 0; resolutionValues.size() > i; i++) {
                            if (resolutionValues.get(i).equals(parseValue(v))) {
                                AppConfig.PlaybackState.videoWidth = i;
                            }
                        }
                    }
                }
                break;
            case 3:
                if (parseValue(v) != null) {
                    // OSD reply: "0" and "1" map to gpsEnabled false and true. Firmware whose
                    // version contains the M06P-ZX marker is skipped here, because
                    // onDeviceStatusChanged reads TimeOSD for those units instead. A null
                    // firmwareVersion also skips this step.
                    if (AppConfig.firmwareVersion != null && !AppConfig.firmwareVersion.contains("M06P-ZX")) {
                        switch (parseValue(v)) {
                            case "0":
                                AppConfig.PlaybackState.gpsEnabled = false;
                                break;
                            case "1":
                                AppConfig.PlaybackState.gpsEnabled = true;
                                break;
                        }
                    }
                }
                break;
            case 4:
                if (parseValue(v) != null) {
                    // ENC_PAYLOAD_TYPE reply: H264 stores 0 and H265 stores 1 in
                    // PlaybackState.brightness. Other codecs leave the field untouched.
                    switch (parseValue(v)) {
                        case "H264":
                            AppConfig.PlaybackState.brightness = 0;
                            break;
                        case "H265":
                            AppConfig.PlaybackState.brightness = 1;
                            break;
                    }
                }
                break;
        }
    }
    private void exitActivity() {
        // Playback is stopped before finish so the player no longer streams while the activity is
        // torn down.
        video_view.stopPlayback();
        finish();
    }
    @Override
    public void showError(String code) {
        // code must be non-null. "1" shows the recording UI; every other code clears isRecording
        // and restores the idle UI with the capture button visible.
        if (code.equals("1")) {
            showRecordingUi();
        } else {
            isRecording = false;
            resetRecordingUi();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCameraConnected() {
        super.onCameraConnected();
        if (isVisibleToUser) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setOverlayVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // In landscape the video frame fills the window in both directions.
            frameLayout.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
            isVisibleToUser = !isVisibleToUser;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setOverlayVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // frameHeight of zero means no portrait height was recorded, so the frame's size is
            // left as it is.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            isVisibleToUser = true;
        }
    }
    @Override
    protected void onCameraDisconnected() {
        super.onCameraDisconnected();
        // Sends "unregister" with AppConfig.pendingMessage before leaving. Success also posts
        // RxBus event 10008 with value 6; an error still exits, so leaving does not depend on the
        // camera answering.
        requestClient.setHisnetOption("unregister", AppConfig.pendingMessage, new BaseObserver<String>() {
            @Override
            protected void handleValue(String current) {
                RxBus.getInstance().post(10008, 6);
                exitActivity();
            }

            @Override
            protected void handleError(Throwable t) {
                exitActivity();
            }
        });
    }
    @Override
    protected void onWifiChanged() {
        super.onWifiChanged();
        // isSupported works as an in-flight guard. It is cleared while a capture runs and set
        // again on success, one second after a failed capture, or after a request error.
        if (isSupported) {
            // Cleared before the request so that taps during the capture reach the else branch
            // instead of starting a second trigger.
            isSupported = false;
            progressDialog.show(getResources().getString(R.string.live_capture));
            requestClient.queryHisnetSingle("trigger", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable t) {
                    CalveRelLog.debugTagged("ltnq throwable", String.valueOf(t));
                    dismissDialog();
                    isSupported = true;
                    if (t instanceof SocketTimeoutException) {
                        ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }
                @Override
                protected void handleValue(String value) {
                    // A reply counts as a capture only when it contains "Success"; any other text
                    // is treated as a failure.
                    if (value.contains("Success")) {
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        dismissDialog();
                        isSupported = true;
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_capture_failed));
                        // interval(1, SECONDS).take(1) emits one tick after a second and then
                        // completes. onComplete is the only callback with work, so the dialog
                        // stays up and taps are blocked for that second.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(this::remainingSeconds)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissDialog();
                                        isSupported = true;
                                    }
                                });
                    }
                }

                private Long remainingSeconds(Long value) {
                    return currentMode - value;
                }
            });
        } else {
            // A tap while a capture is in flight only re-arms the flag and warns. The tap after
            // this one can therefore start a new trigger even if the earlier one has not answered.
            isSupported = true;
            ToastUtils.showLong(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }
    @Override
    protected void onRecordingStarted() {
        super.onRecordingStarted();
        if (!isVisibleToUser) {
            onCameraConnected();
        }
        if (AppConfig.deviceName != null) {
            switch (String.valueOf(AppConfig.defaultResolution)) {
                case "0":
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    break;
                case "1":
                    // isSnapshotting is true between the emergency-begin and emergency-end socket
                    // events. While it is set, leaving for the gallery is refused.
                    if (!isSnapshotting) {
                        progressDialog.show(getResources().getString(R.string.main_loading));
                        // Recording is stopped before leaving for the gallery. Calverel models then
                        // go straight to the photos page, and others first set the PLAYBACK work
                        // mode in openPlayback.
                        requestClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable t) {
                                dismissDialog();
                                if (t instanceof SocketTimeoutException) {
                                    ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                                } else {
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }
                            }

                            @Override
                            protected void handleValue(String value) {
                                if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                                    requestClient.setHisnetParams("APP_SET_PAGE", "1", new BaseObserver<String>() {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            ToastUtils.showLongRes(R.string.dash_setting_error);
                                            dismissDialog();
                                        }

                                        @Override
                                        protected void handleValue(String value) {
                                            dismissDialog();
                                            // finish runs right after opening the photos page, so
                                            // this activity is not on the back stack behind it.
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    });
                                } else {
                                    openPlayback();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case "2":
                case "3":
                case "4":
                    ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                    break;
            }
        }
    }
    @Override
    protected void onRecordingStopped() {
        super.onRecordingStopped();
        if (!isSnapshotting) {
            progressDialog.show(getResources().getString(R.string.main_loading));
            if (!isPaused) {
                requestClient.getHisnetStatusAll(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        if (value.contains("Success")) {
                            Map<String, String> hiParams = new TreeMap<>();
                            TextParser.parseVarAssignments(value, hiParams);
                            AppConfig.loggedIn = hiParams.get("camera").equals("1");
                            requestClient.setHisnetIndex(Integer.parseInt(hiParams.get("camera")), new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String value) {
                                    // When a play URL is known it is given to the video view again
                                    // after the index change; otherwise only the dialog closes.
                                    if (playUrl != null) {
                                        video_view.setUrl(playUrl);
                                    }
                                    dismissDialog();
                                }

                                @Override
                                protected void handleError(Throwable t) {
                                    dismissDialog();
                                }
                            });
                        } else {
                            dismissDialog();
                            ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                        }
                    }

                    @Override
                    protected void handleError(Throwable t) {
                        dismissDialog();
                    }
                });
            } else {
                dismissDialog();
                ToastUtils.showShort(getResources().getString(R.string.live_no_rear));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }

    }
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        progressDialog.show(getResources().getString(R.string.main_loading));
        if (isPlayerReady) {
            requestClient.setHisnetParams("AUDIO", "1", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable t) {
                    dismissDialog();
                    isPlayerReady = true;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
                @Override
                protected void handleValue(String value) {
                    dismissDialog();
                    if (value.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConfig.PlaybackState.micEnabled = true;
                        isPlayerReady = !isPlayerReady;
                    } else {
                        isPlayerReady = true;
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }
            });
        } else {
            requestClient.setHisnetParams("AUDIO", "0", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable t) {
                    dismissDialog();
                    isPlayerReady = false;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
                @Override
                protected void handleValue(String value) {
                    dismissDialog();
                    if (value.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConfig.PlaybackState.micEnabled = false;
                        isPlayerReady = true;
                    } else {
                        isPlayerReady = false;
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }
            });
        }
    }
    @Override
    protected void startWifiMonitorService() {
        super.startWifiMonitorService();
        // FLAG_ACTIVITY_NEW_TASK is added to the service intent alongside the base class's own
        // start work.
        Intent hiSocketIntent = new Intent(this, MessageService.class);
        hiSocketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(hiSocketIntent);
    }
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Every handled status, and a missing one, dismisses this wait dialog. Another SD status
        // outside "0" to "4" leaves it showing.
        ActivityUtil.showLoading(this, R.string.main_loading);
        switch (String.valueOf(AppConfig.defaultResolution)) {
            case "0":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                break;
            case "1":
                if (isRecording) {
                    requestClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable t) {
                            showRecordingUi();
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void handleValue(String value) {
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            isRecording = !isRecording;
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    requestClient.queryHisnetSingle("start", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable t) {
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }
                        @Override
                        protected void handleValue(String value) {
                            showRecordingUi();
                            isRecording = true;
                            TipDialog.dismiss();
                        }
                    });
                }
                break;
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                break;
            // String.valueOf maps a null status to "null", so a missing SD status still closes the
            // wait dialog.
            case "null":
                TipDialog.dismiss();
                break;
        }
    }
    @Override
    @SuppressLint("CheckResult")
    public void onDeviceStatusChanged() {
        super.onDeviceStatusChanged();
        if (!isSnapshotting) {
            isRecording = true;
            if (AppConfig.deviceName != null) {
                AppConfig.PlaybackState.resolutionOptions = resolutionList;
                progressDialog.show(getResources().getString(R.string.main_loading));
                if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                    CameraApi api = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    // concat subscribes to each getCamParam call only after the previous one
                    // completes, so the four replies reach applySettingValue in the order of its
                    // cases. This chain is not tied to the "stop" request below, so the activity
                    // may finish before all four replies arrive.
                    Observable.concat(api.getCamParam("NORM_REC", "LDC"),
                            api.getCamParam("NORM_REC", "MEDIAMODE"),
                            api.getCamParam("NORM_REC", "OSD"),
                            api.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE"))//让多个请求依次执行的操作符
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::applySettingValue,
                                    HiVideoActivity::logError);

                    if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.contains("M06P-ZX")) {
                        requestClient.setHisnetPair("NORM_REC", "TimeOSD", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable t) {
                            }

                            @Override
                            protected void handleValue(String value) {
                                // For firmware that contains the M06P-ZX marker, gpsEnabled comes
                                // from TimeOSD: true only when its value is "1".
                                AppConfig.PlaybackState.gpsEnabled = parseValue(value).equals("1");
                            }
                        });
                    }
                    requestClient.setHisnetAlias("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String value) {
                            Map<String, String> hiParams = new TreeMap<>();
                            TextParser.parseVarAssignments(value, hiParams);
                            // Only a capability of exactly "1080P30" sets loggedIn; any other
                            // capability leaves it unchanged.
                            if (Objects.equals(hiParams.get("capability"), "1080P30")) {
                                AppConfig.loggedIn = true;
                            }
                        }

                        @Override
                        protected void handleError(Throwable t) {
                        }
                    });
                    requestClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable t) {
                            dismissDialog();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleValue(String value) {
                            dismissDialog();
                            // isFullScreen is cleared before moving to the settings page, so no
                            // refresh is pending when this screen is closed.
                            isFullScreen = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                } else {
                    requestClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable t) {
                            dismissDialog();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleValue(String value) {
                            requestClient.getHiSetting(new BaseObserver<HiGetSettingBean>() {
                                @Override
                                protected void handleError(Throwable t) {
                                    dismissDialog();
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }

                                @Override
                                protected void handleValue(HiGetSettingBean value) {
                                    dismissDialog();
                                    // The shared static map is cleared first and then replaced by
                                    // the bean's values. A null bean therefore leaves an empty map
                                    // rather than stale settings.
                                    CalveRelApplication.hiCurrentValues.clear();
                                    if (value != null) {
                                        CalveRelApplication.hiCurrentValues = value.getCurrentValues();
                                    }
                                    isFullScreen = false;
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    });
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // Must run before any socket event arrives, because rxBusEvent sends to this handler
        // without a null check.
        handler = new MessageHandler(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super. In landscape it returns to portrait; in portrait it
        // takes the same unregister-and-exit path as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isVisibleToUser) {
                onCameraConnected();
            } else {
                onCameraDisconnected();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPlayerStateChanged(int playerState) {
    }
    @Override
    public void onPlayStateChanged(int playState) {
        // State -1 rebuilds the player unless an emergency recording is running; when isFullScreen
        // is set it also refreshes once and clears the flag. State 3 hides the progress view and
        // may start the flash animation, and state 5 refreshes the view.
        CalveRelLog.debugTagged("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1:
                if (!isSnapshotting) {
                    video_view.stopPlayback();
                    video_view.release();
                    initPlayer();
                    if (isFullScreen) {
                        video_view.refresh();
                        isFullScreen = !isFullScreen;
                    }
                }
                break;
            case 3:
                hideProgress();
                // The non-short-circuit & and | evaluate every operand, but on booleans they give
                // the same result as && and ||. The flash GIF shows only while motionDetected is
                // set and either audioEnabled or isMuted is true.
                if (AppConfig.motionDetected & (AppConfig.audioEnabled | isMuted)) {
                    try {
                        // A GifDrawable that fails to load is logged and the image view keeps its
                        // previous drawable.
                        GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // motionDetected is set by SD status "1" in initViews or by the "start" reply in onStart,
        // so the recording UI is restored before the player is rebuilt.
        if (AppConfig.motionDetected) {
            showRecordingUi();
        }
        initPlayer();
        loadPreviewCamera();
    }
    @Override
    protected void onStart() {
        super.onStart();
        requestClient.queryHisnetSingle("start", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                resetRecordingUi();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }

            @Override
            protected void handleValue(String value) {
                // Skips a fixed 14-character prefix, splits on double quotes and tests the second
                // piece. A piece ending in "ready" means the camera is idle, so motionDetected is
                // cleared and the idle UI is shown; anything else is treated as recording.
                String[] parts = value.substring(14).split("\"");
                if (parts[1].endsWith("ready")) {
                    AppConfig.motionDetected = false;
                    AppConfig.connected = true;
                    resetRecordingUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                } else {
                    showRecordingUi();
                    isRecording = true;
                }
            }
        });
        // The view model is bound on every start, before playback restarts, so updateRecordState
        // sees values posted from then on.
        presenter.bindViewModel(hiViewModel);
        if (AppConfig.motionDetected) {
            showRecordingUi();
        }
        restartPlayback();
    }
    @OnClick({R.id.ijk_back,
            R.id.ijk_switch,
            R.id.img_ijk_mode,
            R.id.ijk_horizontal,
            R.id.ijk_snap_shot,
            R.id.ijk_img_capture,
            R.id.ijk_img_capture_h,
            R.id.ijk_rel_record,
            R.id.ijk_settings,
            R.id.ijk_gallery,
            R.id.rl_mode})
    public void onViewClicked(View view) {
        // Buttons map onto hooks whose names differ from their actions: capture buttons take a
        // photo via onWifiChanged, snap_shot toggles recording, rel_record toggles audio, gallery
        // and settings leave the screen, and rl_mode switches camera index. The three
        // screen-leaving or recording actions drop fast double taps.
        switch (view.getId()) {
            case R.id.ijk_back:
                onCameraDisconnected();
                break;
            case R.id.ijk_switch:
                openActivity(ApActivity.class);
                break;
            case R.id.ijk_horizontal:
                onCameraConnected();
                break;
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
                onWifiChanged();
                break;
            case R.id.ijk_snap_shot:
                if (isFastDoubleClick()) {
                    return;
                }
                onLayoutReady();
                break;
            case R.id.ijk_rel_record:
                onSnapshotTaken();
                break;
            case R.id.ijk_gallery:
                if (isFastDoubleClick()) {
                    return;
                }
                onRecordingStarted();
                break;
            case R.id.rl_mode:
                onRecordingStopped();
                break;
            case R.id.ijk_settings:
                if (isFastDoubleClick()) {
                    return;
                }
                onDeviceStatusChanged();
                break;
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        loadMediaModeResolutions();
        requestClient.getHisnetConfig(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
            }

            @Override
            protected void handleValue(String value) {
                Map<String, String> hiParams = new TreeMap<>();
                TextParser.parseVarAssignments(value, hiParams);
                String sdStatus = hiParams.get("sdstatus");
                CalveRelLog.debugTagged("ltnq SD卡状态", sdStatus);
                // The raw status is stored even when null; onRecordingStarted and onLayoutReady
                // later switch on it through String.valueOf.
                AppConfig.defaultResolution = sdStatus;
                if (sdStatus != null) {
                    switch (sdStatus) {
                        // "0" (no card) clears both motionDetected and connected and hides the SD
                        // icon. "1" sets both and shows the recording UI and the SD icon. "2" to
                        // "4" stay connected but idle and show a card-problem toast. Other values
                        // change nothing.
                        case "0":
                            AppConfig.motionDetected = false;
                            AppConfig.connected = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            AppConfig.motionDetected = true;
                            AppConfig.connected = true;
                            showRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConfig.motionDetected = false;
                            AppConfig.connected = true;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                            break;
                    }
                }
            }
        });
        hiViewModel.getCurrent().observe(this, this::updateRecordState);
        requestClient.setHisnetPair("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> hiParams = new TreeMap<>();
                TextParser.parseVarAssignments(value, hiParams);
                // Only an exact "OFF" sets isPaused; any other value, or a missing one, clears it,
                // which re-enables camera switching in onRecordingStopped.
                if (Objects.equals(hiParams.get("value"), "OFF")) {
                    isPaused = true;
                } else {
                    isPaused = false;
                }
            }

            @Override
            protected void handleError(Throwable t) {
            }
        });
        requestClient.getHisnetSummary(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value != null) {
                    Map<String, String> hiParams = new TreeMap<>();
                    TextParser.parseVarAssignments(value, hiParams);
                    // split drops trailing empty strings, so a list ending in a comma yields no
                    // empty last name. The six-name fallback string below likewise gives exactly
                    // six entries.
                    AppConfig.presetNames = hiParams.get("capability").split(",");
                    CalveRelLog.debugTagged("ltnq", hiParams.get("capability"));
                } else {
                    AppConfig.presetNames = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void handleError(Throwable t) {
                AppConfig.presetNames = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        requestDeviceInfo();
    }
    /**
     * Turns socket event codes into UI changes on the handler's looper. rxBusEvent assigns the
     * codes: 3 recording started, 4 stopped, 5 and 6 emergency begin and end, 7 plug change, and 9
     * motion state with the state in obj.
     */
    public static class MessageHandler extends Handler {
        Activity activity;
        WeakReference<HiVideoActivity> activityRef;
        MessageHandler(HiVideoActivity activity) {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // A start event also re-requests device info after the recording UI is shown.
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().requestDeviceInfo();
                    break;
                case 4:
                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // The emergency flag is raised only while motionDetected is set; otherwise the
                    // begin event is ignored, and menu actions stay enabled.
                    if (AppConfig.motionDetected) {
                        activityRef.get().isSnapshotting = true;
                        activityRef.get().showMessage(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6:
                    // The end event clears the emergency flag unconditionally and closes any
                    // LoadingDialog.
                    activityRef.get().isSnapshotting = false;
                    LoadingDialog.dismiss();
                    break;
                case 7:
                    if (AppConfig.motionDetected) {
                        // A plug change re-reads BLACK_VIEW so isPaused, which gates camera
                        // switching, follows the camera's new state.
                        activityRef.get().loadBlackViewState();
                        ToastUtils.showShortRes(R.string.note_rear_camera);
                    }
                    break;
                case 9:
                    // obj carries the socket message's arg1; "1" shows the recording UI and any
                    // other value restores the idle UI.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetRecordingUi();
                        activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String value) {
        if (value.contains("BindException")) {
            MessageService.suppressErrorReport = true;
            DialogHelper.show(this, getResources().getString(R.string.album_note),
                    getResources().getString(R.string.settings_socket_port), getResources().getString(R.string.cam_album_confirm)
            ).setOnOkButtonClickListener(this::onSocketErrorConfirm);
        }
        CalveRelLog.debugTagged("kaka Socket", value);
        Gson gson = new Gson();
        HiSocketMessage hiSocketMessage = gson.fromJson(value, HiSocketMessage.class);
        CalveRelLog.debugTagged("kaka Socket eventid", hiSocketMessage.getEventid());
        switch (hiSocketMessage.getEventid()) {
            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;
            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;
            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                Message message = new Message();
                message.what = 9;
                message.obj = hiSocketMessage.getArg1();
                handler.sendMessage(message);
                break;
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
        }
    }
    /**
     * The capability request is sent only after the MEDIAMODE request succeeds; a failure of
     * either request leaves resolutionList unchanged. A "1080P30" capability also keeps the
     * previous list, so the initial ten nulls can remain.
     */
    private void loadMediaModeResolutions() {
        requestClient.setHisnetPair("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
            }
            @Override
            protected void handleValue(String value) {
                requestClient.setHisnetAlias("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        Map<String, String> hiParams = new TreeMap<>();
                        TextParser.parseVarAssignments(value, hiParams);
                        CalveRelLog.debugTagged("ltnq 获取ALL分辨率", hiParams.get("capability"));
                        if (!Objects.equals(hiParams.get("capability"), "1080P30")) {
                            // requireNonNull makes a missing capability fail here, inside this
                            // observer, rather than leaving a null list in place.
                            resolutionList = null;
                            resolutionList = Objects.requireNonNull(hiParams.get("capability")).split(",");
                        }
                    }

                    @Override
                    protected void handleError(Throwable t) {
                    }
                });
            }
        });
    }
    /**
     * Same BLACK_VIEW read as in initViews, repeated when the handler receives a plug-change
     * event.
     */
    private void loadBlackViewState() {
        requestClient.setHisnetPair("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> hiParams = new TreeMap<>();
                TextParser.parseVarAssignments(value, hiParams);
                if (Objects.equals(hiParams.get("value"), "OFF")) {
                    isPaused = true;
                } else {
                    isPaused = false;
                }
            }

            @Override
            protected void handleError(Throwable t) {
            }
        });
    }
    private void loadPreviewCamera() {
        // Stores previewcamid in pendingTitle; loggedIn becomes true only for "1", and a missing
        // id gives false. The id is then sent back through setHisnetIndex, whose reply is not
        // checked; it must be numeric for Integer.valueOf.
        requestClient.getHisnetVersion(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> hiParams = new TreeMap<>();
                TextParser.parseVarAssignments(value, hiParams);
                pendingTitle = hiParams.get("previewcamid");
                AppConfig.loggedIn = "1".equals(pendingTitle);
                if (pendingTitle != null) {
                    requestClient.setHisnetIndex(Integer.valueOf(pendingTitle), new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable t) {

                        }

                        @Override
                        protected void handleValue(String value) {

                        }
                    });
                }
            }

            @Override
            protected void handleError(Throwable t) {
            }
        });
    }
    /**
     * Two requests run in sequence: PLAYBACK by name, then APP_SET_PAGE "1". The photos page opens
     * only after both succeed, and any failure closes the LoadingDialog and shows an error toast.
     */
    private void openPlayback() {
        requestClient.queryHisnetByName("PLAYBACK", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
                LoadingDialog.dismiss();
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleValue(String value) {
                requestClient.setHisnetParams("APP_SET_PAGE", "1", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable t) {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void handleValue(String value) {
                        LoadingDialog.dismiss();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            }
        });
    }
    /**
     * Called at the end of initViews and by the handler for each recording-start event.
     */
    private void requestDeviceInfo() {
        requestClient.getHisnetDeviceInfo(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> hiParams = new TreeMap<>();
                TextParser.parseVarAssignments(value, hiParams);
            }
            @Override
            protected void handleError(Throwable t) {
            }
        });
    }
    /**
     * OK action of the BindException dialog; it takes the same unregister-and-exit path as the
     * back button.
     */
    private boolean onSocketErrorConfirm(BaseDialog dialog, View v) {
        onCameraDisconnected();
        return false;
    }
    /**
     * Error consumer for the concat chain in onDeviceStatusChanged. An error ends that chain, so
     * any later parameters in the sequence are not read.
     */
    private static void logError(Throwable throwable) {
        CalveRelLog.errorTagged("ltnq", throwable.toString());
    }
}
