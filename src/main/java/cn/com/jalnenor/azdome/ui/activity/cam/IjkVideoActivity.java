/*
 * Shows a camera's live stream in an IjkVideoView and lets the user control the camera from
 * on-screen buttons. The value of AppConfig.retryCount picks one of three protocol branches.
 * Branch 1 uses ApiClient's hisnet requests and a socket message service, branch 2 goes through
 * the presenter and cam-list commands, and branch 3 polls a preview status string. Lifecycle
 * callbacks start playback and the monitor services, and onViewClicked routes taps to the capture,
 * record, audio, mode, gallery and settings actions. Camera push events arrive on RxBus code 9002
 * and become Message codes that MessageHandler applies to the UI. Static AppConfig fields carry
 * camera state to and from other screens.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import util.DeviceIconResolver;
import util.TextParser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import zaldatia.ZaldaTiaPresenter;

import app.camera.mvp.CameraView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.util.ToastUtils;
import app.util.CalveRelLog;
import app.util.PrefsHelper;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.camera.api.CameraApi;
import app.camera.mvp.CameraPresenter;
import app.config.AppConfig;
import json.JsonUtil;
import mvp.Presenter;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import loading.LoadingDialog;
import app.dialog.XAlertDialog;

/**
 * Implements CameraView so the presenter's callbacks (showLoading, showError, hideLoading,
 * showDisconnected) can update this screen. The instance flags below are shared by click handlers,
 * request callbacks, handler messages and lifecycle methods, so a change to one flag affects all
 * of those paths.
 */
public class IjkVideoActivity extends BaseMVPCompatActivity<CameraPresenter> implements CameraView {

    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    /**
     * Audio toggle icon. Its selected state is set by toggleAudio, by updateRecordState and, in
     * branch 2, from prefs in initViews.
     */
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    /**
     * Landscape capture button. toggleFullScreen shows it only in branch 1 and hides it again on
     * every return to portrait.
     */
    @BindView(R.id.captureRL_H)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    /**
     * Fullscreen toggle. showProgress and hideProgress swap it with the spinner, so it can't be
     * tapped while a playback attempt is still loading.
     */
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    /**
     * Created only in branch 1 of initViews. Branch 1 of onStart hands it to
     * presenter.bindViewModel, and its getCurrent LiveData feeds updateRecordState. In other
     * branches it stays null.
     */
    private HiViewModel hiViewModel;

    /**
     * Receives the subscription of the one-second delay that follows a rejected branch-1 capture
     * in takeCapture.
     */
    private Disposable disposable;

    private int timeoutSeconds = 5;

    /**
     * The countdown seconds.
     */
    private int countdownSeconds = 1;
    /**
     * A MessageHandler set in initData. rxBusEvent posts every camera event code here, so the UI
     * work for an event runs on the handler's looper thread and not on the thread that delivered
     * the RxBus event.
     */
    private Handler handler;

    /**
     * Branch 1 uses this flag as a lock. takeCapture clears it when a request starts, and it is
     * set again after success, after the one-second delay that follows a rejected reply, or on a
     * request error. Branch 2 flips it on every capture tap instead, and showLoading sets it back
     * to true while AppConfig.audioEnabled is set.
     */
    private boolean captureReady = true;

    // 是否竖屏
    private boolean isPortrait = true;

    /**
     * Allows the error state of the player listener to call refresh once. The listener clears the
     * flag after that refresh, onStart sets it back to true, and the paths that leave for the
     * settings page clear it before calling finish.
     */
    private boolean refreshTime = true;

    /**
     * This screen's view of whether the camera is recording, starting as true. toggleRecording,
     * handler messages 1 to 4, the status queries and showError all write it. In branch 2,
     * openGallery and openCameraSettings refuse to act while it is true.
     */
    private boolean recording = true;
    /**
     * Set by handler message 5 and cleared by message 6. While it is true, the branch-1 settings,
     * gallery and mode-switch actions only show the live_urgent_now toast.
     */
    private boolean urgentRecording = false;
    /**
     * Reset to false in branch-2 initViews and set true after a successful setRecordingState(1).
     * When AppConfig.motionDetected is set, play state 3 then loads the flash GIF.
     */
    private boolean videoTaping = false;

    /**
     * Ensures the state listener is added only on the first startPlayer call. startPlayer runs
     * again from initData, onResume, hideLoading and the error-state retry, and without this flag
     * each of those calls would add the listener once more.
     */
    private boolean playFailed = true;

    /**
     * Becomes true only when the branch-1 BLACK_VIEW reply in initViews has the value "OFF", and
     * nothing resets it. When it is true, switchMode shows live_no_rear instead of switching
     * cameras.
     */
    private boolean blackViewOff = false;

    /**
     * When true, the next toggleAudio sends the "on" value ("1" in branch 1, 1 in branch 2). A
     * successful switch flips the flag, and a failed request puts back the value it had before the
     * call. updateRecordState sets it to the opposite of the observed value.
     */
    private boolean audioOn = true;

    /**
     * Counts the replies that parseSettings has received. It must be reset to 0 before each concat
     * chain so that the first reply counts as step 1.
     */
    private int replyStep = 0;

    private ApiClient apiClient;

    private String previewCamId;

    /**
     * Read from the intent extra in initData. playFileUrl and the branch-1 switchMode callback
     * skip setUrl while it is null, but startPlayer passes it on as it stands.
     */
    private String playUrl;

    /**
     * Created in initData. Branch-2 initViews reads key "2007" from it, with default "1", to set
     * the starting state of the audio icon.
     */
    private PrefsHelper prefs;

    // height of the player frame in portrait layout
    private int originalHeight = 0;

    /**
     * Builds the ApiClient at construction time, so every request path can use it without a null
     * check, including the ones that run from the first lifecycle callbacks.
     */
    public IjkVideoActivity() {
        apiClient = new ApiClient();
    }

    /**
     * Sets the same five views as showRecordingUi, with the opposite visibility on each. Together
     * the two methods are the only switch between the idle look (start icon) and the recording
     * look (stop icon, capture button, flashing GIF and REC label).
     */
    private void showIdleSnapUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    /**
     * Gives the app bar and both overlay views the same visibility. toggleFullScreen passes GONE
     * when it enters landscape and VISIBLE when it leaves.
     */
    private void setControlsVisibility(int visible) {
        app_bar.setVisibility(visible);
        ijk_view.setVisibility(visible);
        ijk_view_top.setVisibility(visible);
    }

    /**
     * Acts only while the spinner is visible, so repeated calls from play state 3 do nothing after
     * the first one. It puts the fullscreen button back in the spinner's place.
     */
    private void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }


    private void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * Called at the start of every startPlayer call. The spinner stays until the listener's state
     * 3 calls hideProgress, so a stream that never reaches that state keeps the spinner on screen.
     */
    private void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the presenter that the branch-2 calls use (loadSettings, loadFileList, switchMode,
     * setParameter) and that branch 1 binds to the view model in onStart.
     */
    @Override
    public Presenter createPresenter() {
        return ZaldaTiaPresenter.newInstance();
    }


    /**
     * isPortrait decides the direction. Going to landscape hides the status bar and the controls,
     * requests sensor landscape and stretches the frame. Coming back restores the flags,
     * orientation and controls, resets the extra views of every branch no matter which branch is
     * active, and restores the saved height.
     */
    private void toggleFullScreen() {
        if (isPortrait) {
            // 隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // 显示全屏按钮为缩小模式
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            // 隐藏全部控制视图
            setControlsVisibility(View.GONE);
            // Only branches 1 and 3 add extra landscape controls. In branch 2 neither view
            // appears, so landscape offers no capture button.
            switch (AppConfig.retryCount) {
                case 1:
                    captureRL_horizontal.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    img_ijk_switch.setVisibility(View.GONE);
                    img_ijk_mode.setVisibility(View.VISIBLE);

                    break;
            }
            // Both dimensions are set to MATCH_PARENT so the video fills the rotated screen. The
            // portrait height comes back from originalHeight on the way back.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // After this line isPortrait is always false. The other branch sets it to true
            // directly.
            isPortrait = !isPortrait;
        } else {
            // 显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 显示全屏按钮为全屏模式
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            // 显示全部控制视图
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // 恢复窗口
            if (originalHeight != 0) {
                frameLayout.getLayoutParams().height = originalHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    /**
     * Splits a reply into name/value pairs with TextParser.parseVarAssignments and returns the
     * entry under "value". It returns null when that key is missing, which callers treat as "leave
     * the setting unchanged".
     */
    private String parseValue(String value) {
        Map<String, String> params = new TreeMap<>();
        TextParser.parseVarAssignments(value, params);
        return params.get("value");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    /**
     * 接收状态播放
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        // Handles four play-state codes from the player and ignores the rest. The flag checks
        // inside each case depend on the current branch, refreshTime, motionDetected, audioEnabled
        // and videoTaping.
        @Override
        public void onPlayStateChanged(int playState) {
            CalveRelLog.debugTagged("kaka playState", String.valueOf(playState));
            switch (playState) {
                // In branches 1 and 2, the player is torn down and rebuilt through startPlayer.
                // Then, if refreshTime is still true, refresh is called once and the flag is
                // cleared, so later errors in the same session only rebuild. Branch 3 gets only
                // that one refresh.
                case -1:
                    if (AppConfig.retryCount == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    if (AppConfig.retryCount == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    if (refreshTime) {
                        video_view.refresh();
                        refreshTime = !refreshTime;
                    }
                    break;
                // Hides the spinner. The flash GIF is loaded in branch 3, or when motionDetected
                // is set together with either audioEnabled or videoTaping. A failed GifDrawable
                // load only prints a stack trace and leaves the previous drawable in place.
                case 3:
                    hideProgress();
                    if (AppConfig.retryCount == 3) {
                        try {
                            GifDrawable d = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(d);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (AppConfig.motionDetected) {
                        if (AppConfig.audioEnabled || videoTaping) {
                            try {
                                GifDrawable d = new GifDrawable(getResources(), R.drawable.flash);
                                gifImageView.setImageDrawable(d);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Only logs the width and height from getVideoSize, with index 0 as the width and
                // index 1 as the height.
                case 2:
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                // Branches 1 and 2 call refresh on this state. Branch 3 does nothing.
                case 5:
                    if (AppConfig.retryCount == 1) {
                        video_view.refresh();
                    }
                    if (AppConfig.retryCount == 2) {
                        video_view.refresh();
                    }
                    break;
            }
        }
    };

    /**
     * Runs the base setup first and then applies an ImmersionBar with dark status-bar text,
     * system-window fitting and the toolbar colour. init() is what applies the settings.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Registers with RxBus so that rxBusEvent receives code 9002; onDestroy undoes this. It also
     * starts the first playback and creates the prefs helper and the MessageHandler that
     * rxBusEvent posts to.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        startPlayer();
        this.prefs = new PrefsHelper(CalveRelApplication.getContext2(), true);
        this.handler = new MessageHandler(this);
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url"); //获取播放链接
    }

    /**
     * Static handler that reaches the activity through activityRef. The message codes come from
     * rxBusEvent: branch-1 event ids are mapped to 3 to 7 and 9, and branch 2 forwards a reply
     * status as the code unchanged.
     */
    public static class MessageHandler extends Handler {
        Activity activity;
        WeakReference<IjkVideoActivity> activityRef;

        MessageHandler(IjkVideoActivity activity) {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes outside 1 to 9 fall through and do nothing.
            switch (msg.what) {
                // Codes 1 and 3 get the same handling, and so do codes 2 and 4, so a branch-2
                // status and a branch-1 start or stop event have the same effect. queryStatus
                // sends a request only in branch 1.
                case 1:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().queryStatus();
                    break;
                case 2:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleSnapUi();
                    break;
                case 3:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().queryStatus();
                    break;
                case 4:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleSnapUi();
                    break;

                // The loading dialog stays open until code 6 dismisses it. Until then
                // urgentRecording blocks the branch-1 settings, gallery and mode actions.
                case 5:
                    activityRef.get().urgentRecording = true;
                    activityRef.get().showLoadingDialog(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 6:
                    activityRef.get().urgentRecording = false;
                    LoadingDialog.dismiss();
                    break;
                // Sent for AHDMNG_PLUG_CHANGE. It calls finish directly, so the service shutdown
                // in finishActivity doesn't run on this path.
                case 7:
                    ToastUtils.showShort(activityRef.get().context.getResources().getString(R.string.note_rear_camera));
                    activityRef.get().finish();
                    break;
                // The rear-camera note dialog has one button, and that button finishes the
                // activity.
                case 8:
                    activityRef.get().showRearCameraNote();
                    break;
                // Sent for MD_MOTIONSTATE_CHANGE with arg1 in msg.obj. "1" shows the recording UI
                // and any other value shows the idle UI. The recording flag is left unchanged.
                case 9:
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().showIdleSnapUi();
                    }
                    break;

            }
        }
    }


    /**
     * app exit
     */
    private void exitPage() {
        // In branch 1 the camera is sent "unregister" with AppConfig.pendingMessage before the
        // page closes. finishActivity runs on a reply and on an error alike, so the page closes
        // once the request ends either way. Other branches close at once. onKeyDown does the same
        // for the back key in portrait.
        if (AppConfig.retryCount == 1) {
            apiClient.setHisnetOption("unregister", AppConfig.pendingMessage, new BaseObserver<String>() {
                @Override
                protected void handleValue(String result) {
                    finishActivity();
                }

                @Override
                protected void handleError(Throwable throwable) {
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }


    /**
     * capture
     */
    private void takeCapture() {
        // Branch 2 captures only when AppConfig.autoReconnect is set, and branch 3 has no busy
        // guard.
        switch (AppConfig.retryCount) {
            // captureReady works as a one-at-a-time lock. A tap while it is false only shows the
            // dash_hi_setting_fast toast.
            case 1:
                if (captureReady) {
                    captureReady = !captureReady;
                    showLoadingDialog(getResources().getString(R.string.live_capture));
                    apiClient.queryHisnetSingle("trigger", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String result) {
                            // Only a reply containing "Success" counts as a capture. Any other
                            // reply shows the error toast and keeps the lock closed for one more
                            // second.
                            if (result.contains("Success")) {
                                ToastUtils.showShort(getResources().getString(R.string.live_captured));
                                LoadingDialog.dismiss();
                                captureReady = true;
                            } else {
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                                // interval(1 s).take(1) emits 0 after one second and then
                                // completes. The map turns that into countdownSeconds - 0 = 1,
                                // which onNext ignores. onComplete closes the dialog and reopens
                                // the lock, so another capture is refused for about one second.
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(this::remaining)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposable = d;
                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                LoadingDialog.dismiss();
                                                captureReady = true;
                                            }
                                        });
                            }
                        }

                        // A request error reopens the lock at once, with no delay. A
                        // SocketTimeoutException gets its own toast, and any other error gets the
                        // general error toast.
                        @Override
                        protected void handleError(Throwable throwable) {
                            CalveRelLog.debugTagged("ltnq throwable", String.valueOf(throwable));
                            LoadingDialog.dismiss();
                            captureReady = true;
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                            } else {
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }
                        }

                        // Maps each tick to countdownSeconds minus the tick index. With one tick
                        // (0) and countdownSeconds 1, the result is 1.
                        private Long remaining(Long aLong) {
                            return countdownSeconds - aLong;
                        }
                    });
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.dash_hi_setting_fast));
                }

                break;
            // The captured toast appears before any request is sent, and loadSettings(1, 2017)
            // runs only on taps where captureReady is true. Because the flag flips on every tap,
            // starting from true: tap 1 loads and clears it, and tap 2 shows dash_ijk_snap and
            // sets it again. showLoading can reset the flag in between.
            case 2:
                if (AppConfig.autoReconnect) {
                    if (captureReady) {
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        presenter.loadSettings(1, 2017);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.dash_ijk_snap));
                    }
                    captureReady = !captureReady;
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }


                break;
            // Any reply from the camera counts as success. The result isn't inspected, so only a
            // transport error shows live_capture_failed.
            case 3:
                showLoadingDialog(getResources().getString(R.string.live_capture));
                apiClient.queryHisnetDetail("set", "Video", "capture", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String result) {
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        ToastUtils.showLong(getResources().getString(R.string.live_capture_failed));
                        Logger.log(String.valueOf(throwable));
                    }
                });

                break;
        }
    }

    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        switch (AppConfig.retryCount) {
            // Refused while urgentRecording is true. recording is set to true before the stop
            // request goes out.
            case 1:
                if (!urgentRecording) {
                    recording = true;
                    showLoadingDialog(getResources().getString(R.string.main_loading));
                    // On calverel models the four video parameters are read alongside the stop
                    // request. parseSettings fills AppConfig.Settings as each reply arrives,
                    // independently of when the settings page opens.
                    if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                        // Builds a separate Retrofit service with the scalars converter, so these
                        // four reads return the raw reply strings that parseValue expects.
                        CameraApi service = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                        Observable<String> ldc = service.getCamParam("NORM_REC", "LDC");
                        Observable<String> osd = service.getCamParam("NORM_REC", "OSD");
                        Observable<String> mediaMode = service.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable<String> encPayloadType = service.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                        // Observable.concat subscribes to each source only after the previous one
                        // completes, so replies reach parseSettings in exactly this order. Keep
                        // the argument order in line with the steps in parseSettings.
                        replyStep = 0;
                        // An error from any source ends the chain, so the parameters after it keep
                        // their old AppConfig values and logError only logs the error. The stop
                        // request below is sent without waiting for this chain.
                        Observable.concat(ldc, mediaMode, osd, encPayloadType)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(this::parseSettings, IjkVideoActivity::logError);

                        // A successful stop moves to the settings page and finishes this one,
                        // while an error keeps the user here with a toast. refreshTime is cleared
                        // before finishing so that a late error from the player listener doesn't
                        // trigger a refresh.
                        apiClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String s) {
                                LoadingDialog.dismiss();
                                refreshTime = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongRes(R.string.dash_setting_error);

                            }
                        });

                    } else {
                        // Other branch-1 models chain two requests: stop first, then getHiSetting.
                        // The page changes only when both succeed, and a failure in either one
                        // shows the same error toast.
                        apiClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String s) {
                                apiClient.getHiSetting(new BaseObserver<HiGetSettingBean>() {
                                    @Override
                                    protected void handleValue(HiGetSettingBean hiGetSettingBean) {
                                        LoadingDialog.dismiss();
                                        // The old map is cleared first. A null bean then leaves
                                        // hiCurrentValues empty instead of holding values from an
                                        // earlier session.
                                        CalveRelApplication.hiCurrentValues.clear();
                                        if (hiGetSettingBean != null) {
                                            CalveRelApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                                        }
                                        refreshTime = false;
                                        openActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        LoadingDialog.dismiss();
                                        ToastUtils.showLongRes(R.string.dash_setting_error);
                                    }
                                });
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                }

                break;
            // Requires motionDetected and refuses while recording. With audioEnabled set, the
            // settings page opens at once. Otherwise getCamList(1, 3001, 1) is sent first, and the
            // page opens on a reply or an error alike.
            case 2:
                if (AppConfig.motionDetected) {
                    if (recording) {
                        ToastUtils.showShort(getResources().getString(R.string.live_stop_video)); //停止录像
                    } else {
                        if (AppConfig.audioEnabled) {
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        } else {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            apiClient.getCamList(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleValue(CamListCmdBean camListCmdBean) {
                                    LoadingDialog.dismiss();
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf)); //无存储卡
                }
                break;
            // Asks the camera for its status. A reply containing "Recording" keeps the user here
            // and marks recording. Any other reply, or a request error, opens the settings page.
            case 3:
                apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        if (s.contains("Recording")) {
                            showRecordingUi();
                            recording = true;
                            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                        } else {
                            refreshTime = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        refreshTime = false;
                        openActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
                break;
        }
    }

    /**
     * open gallery
     */
    private void openGallery() {
        // Goes back to portrait first, so the window flags and orientation are restored before the
        // next activity opens.
        if (!isPortrait) {
            toggleFullScreen();
        }
        switch (AppConfig.retryCount) {
            case 1:
                // Uses the same sdstatus check as toggleRecording. Only "1" goes ahead, while "0"
                // and "2" to "4" show toasts, and a missing value ("null") does nothing.
                String type = String.valueOf(AppConfig.defaultResolution);
                switch (type) {
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf)); //无卡
                        break;
                    case "1":
                        if (!urgentRecording) {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            // Recording is stopped before the photo list opens. If the stop fails,
                            // the user stays here, with a separate toast for a timeout.
                            apiClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String s) {
                                    // Calverel models switch the camera's page setting before
                                    // opening the photo list. Other models first change the work
                                    // mode to PLAYBACK through openPlayback.
                                    if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                                        apiClient.setHisnetParams("APP_SET_PAGE", "1", new BaseObserver<String>() {
                                            @Override
                                            protected void handleValue(String s) {
                                                LoadingDialog.dismiss();
                                                openActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void handleError(Throwable throwable) {
                                                ToastUtils.showLongRes(R.string.dash_setting_error);
                                                LoadingDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        openPlayback();
                                    }
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastUtils.showLongRes(R.string.dash_setting_error);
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

                break;
            // Requires motionDetected and refuses while recording. audioEnabled is set to true
            // before loadFileList(1, 3001, 2) is called, and the loading dialog shown here isn't
            // dismissed in this method.
            case 2:
                if (AppConfig.motionDetected) {
                    if (!recording) {
                        AppConfig.audioEnabled = true;
                        showLoadingDialog(getResources().getString(R.string.main_loading));
                        presenter.loadFileList(1, 3001, 2);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            // Uses the same status gate as openCameraSettings branch 3, but an error only shows a
            // toast and the user stays on this page.
            case 3:
                apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        if (s.contains("Recording")) {
                            showRecordingUi();
                            recording = true;
                            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                        } else {
                            LoadingDialog.dismiss();
                            openActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                });

                break;
        }
    }


    private void switchMode() {
        switch (AppConfig.retryCount) {
            // Refused while urgentRecording is true. When blackViewOff is set, the dialog opens
            // and closes at once with a no-rear-camera toast.
            case 1:
                if (!urgentRecording) {
                    showLoadingDialog(getResources().getString(R.string.main_loading));
                    if (!blackViewOff) {
                        apiClient.getHisnetStatusAll(new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String s) {
                                // On "Success", the reply's "camera" value is parsed and sent back
                                // through setHisnetIndex. For example, camera=1 sets
                                // AppConfig.loggedIn to true and sends index 1, while camera=0
                                // sets it to false and sends 0.
                                if (s.contains("Success")) {
                                    Map<String, String> dir = new TreeMap<>();
                                    TextParser.parseVarAssignments(s, dir);
                                    AppConfig.loggedIn = dir.get("camera").equals("1");
                                    apiClient.setHisnetIndex(Integer.parseInt(dir.get("camera")), new BaseObserver<String>() {
                                        @Override
                                        protected void handleValue(String s) {
                                            // Only the URL is reset after the index change. start
                                            // isn't called here, and the dialog is dismissed
                                            // whether playUrl is set or not.
                                            if (playUrl != null) {
                                                video_view.setUrl(playUrl);
                                            }
                                            LoadingDialog.dismiss();
                                        }

                                        @Override
                                        protected void handleError(Throwable throwable) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showShort("切换失败!");
                                }
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        });
                    } else {
                        LoadingDialog.dismiss();
                        ToastUtils.showShort(getResources().getString(R.string.live_no_rear)); //无后置
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_urgent_now)); //紧急录像中
                }

                break;
            // Only toasts "not supported" in portrait. A tap in landscape does nothing.
            case 3:
                if (isPortrait) {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
            // Works only when rtspScheme contains "http:". Each tap alternates the mode using
            // audioEnabled: true sends switchMode(1, 3001, 0), rotates the icon to 180 and clears
            // the flag, and false sends switchMode(1, 3001, 1), rotates it to 360 and sets the
            // flag. In both cases the player is released and refreshTime is reset.
            case 2:
                if (AppConfig.rtspScheme.contains("http:")) {
                    if (AppConfig.audioEnabled) {
                        img_ijk_switch.animate().rotation(180);
                        presenter.switchMode(1, 3001, 0);
                        showLoadingDialog(getResources().getString(R.string.dash_ijk_photograph)); //拍照
                        showIdleSnapUi();
                        recording = false;
                        // Playback is left stopped after the release. hideLoading, when the
                        // presenter calls it, dismisses the dialog and rebuilds the player through
                        // startPlayer.
                        video_view.release();
                        refreshTime = true;
                        AppConfig.audioEnabled = !AppConfig.audioEnabled;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        presenter.switchMode(1, 3001, 1);
                        showLoadingDialog(getResources().getString(R.string.dash_ijk_videotape));
                        recording = false;
                        video_view.release();
                        refreshTime = true;
                        AppConfig.audioEnabled = true;
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }

                break;
        }
    }

    /**
     * Only branches 1 and 2 have cases. Branch 3 hides this button in initViews.
     */
    private void toggleAudio() {
        switch (AppConfig.retryCount) {
            case 1:
                showLoadingDialog(getResources().getString(R.string.main_loading));
                if (audioOn) {
                    apiClient.setHisnetParams("AUDIO", "1", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            LoadingDialog.dismiss();
                            // Only a reply containing "Success" switches the state. A failure puts
                            // audioOn back to true, the value it had when this request was sent.
                            if (s.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppConfig.PlaybackState.micEnabled = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastUtils.showLongRes(R.string.dash_setting_error);

                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = true;
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }
                    });
                } else {
                    apiClient.setHisnetParams("AUDIO", "0", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            LoadingDialog.dismiss();
                            // The same pattern for turning audio off: success sets audioOn back to
                            // true, and a failure keeps it false.
                            if (s.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConfig.PlaybackState.micEnabled = false;
                                audioOn = true;

                            } else {
                                audioOn = false;
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = false;
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }
                    });
                }

                break;
            // Branch 2 doesn't wait for a reply. The icon and audioOn change as soon as
            // setParameter(1, 2007, value) is called. initViews reads the starting icon state from
            // prefs under the same key "2007".
            case 2:
                if (audioOn) {
                    presenter.setParameter(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    presenter.setParameter(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
        }
    }

    private void queryStatus() {
        // Sends a request only in branch 1. In other branches, the calls from the handler and from
        // setRecordingState do nothing.
        if (AppConfig.retryCount == 1) {
            apiClient.getHisnetRoot(new BaseObserver<String>() {
                @Override
                protected void handleValue(String s) {
                    Map<String, String> dir = new TreeMap<>();
                    TextParser.parseVarAssignments(s, dir);
                }

                @Override
                protected void handleError(Throwable throwable) {

                }
            });
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The portrait height must be saved before any fullscreen toggle, because toggleFullScreen
        // restores the frame from this value.
        originalHeight = frameLayout.getLayoutParams().height;

        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);

        switch (AppConfig.retryCount) {
            case 1:
                // Branch 1 creates the view model that onStart passes to the presenter. It also
                // starts MessageService here, in addition to the start in onStart.
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(this, MessageService.class));
                apiClient.getHisnetVersion(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        Map<String, String> dir = new TreeMap<>();
                        TextParser.parseVarAssignments(s, dir);
                        previewCamId = dir.get("previewcamid");
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });
                apiClient.getHisnetConfig(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        Map<String, String> dir = new TreeMap<>();
                        TextParser.parseVarAssignments(s, dir);
                        // The raw sdstatus is stored in AppConfig.defaultResolution even when it
                        // is null. toggleRecording and openGallery later branch on it.
                        String type = dir.get("sdstatus");
                        CalveRelLog.debugTagged("ltnq", type);
                        AppConfig.defaultResolution = type;
                        if (type != null) {
                            // "0" clears motionDetected and connected and hides the SD icon. "1"
                            // sets both flags and shows the recording UI. "2" to "4" set connected
                            // but not motionDetected and show the format toast. Any other value
                            // changes nothing beyond the stored string.
                            switch (type) {
                                case "0":
                                    AppConfig.motionDetected = false;
                                    AppConfig.connected = false;
                                    showIdleSnapUi();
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
                                    showIdleSnapUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });
                // videotape status observer
                hiViewModel.getCurrent().observe(this, this::updateRecordState);

                apiClient.setHisnetPair("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        Map<String, String> dir = new TreeMap<>();
                        TextParser.parseVarAssignments(s, dir);
                        // Objects.equals handles a missing "value" key. Only the exact string
                        // "OFF" sets the flag, and nothing clears it again later.
                        if (Objects.equals(dir.get("value"), "OFF")) {
                            blackViewOff = true;
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });


                apiClient.getHisnetSummary(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        Map<String, String> dir = new TreeMap<>();
                        if (s != null) {
                            TextParser.parseVarAssignments(s, dir);
                        }
                        if (dir.get("capability") != null) {
                            // capability is a comma list. For example, "front_norm,back_norm"
                            // gives a two-entry presetNames. A null reply, a reply without
                            // capability or a failed request installs the six default names instead.
                            AppConfig.presetNames = dir.get("capability").split(",");
                            CalveRelLog.debugTagged("ltnq", dir.get("capability"));
                        } else {
                            String[] DEFAULT_VIDEO_NAMES = {
                                    "front_emr",
                                    "front_norm",
                                    "back_emr",
                                    "back_norm",
                                    "front_photo",
                                    "back_photo"
                            };
                            // Each assignment gets its own copy of the defaults, so later changes
                            // to AppConfig.presetNames can't affect another fallback.
                            AppConfig.presetNames = DEFAULT_VIDEO_NAMES.clone();
                        }
                    }

                    // A failed request installs the same six defaults as a reply without
                    // capability.
                    @Override
                    protected void handleError(Throwable throwable) {
                        String[] DEFAULT_VIDEO_NAMES = {
                                "front_emr",
                                "front_norm",
                                "back_emr",
                                "back_norm",
                                "front_photo",
                                "back_photo"
                        };
                        AppConfig.presetNames = DEFAULT_VIDEO_NAMES.clone();
                    }
                });

                queryStatus();
                break;
            // Branch 3 hides the SD icon and the audio button and needs no other setup here.
            case 3:
                ijk_img_sd.setVisibility(View.GONE);

                ijk_rel_record.setVisibility(View.GONE);

                break;
            // Branch 2 hides the audio button, attaches the presenter only when motionDetected is
            // set, and starts in the idle UI with videoTaping cleared. The icon starts selected
            // unless prefs holds a value other than "1" under key "2007".
            case 2:
                ijk_rel_record.setVisibility(View.GONE);
                if (AppConfig.motionDetected) {
                    presenter.attachContext(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                videoTaping = false;
                showIdleSnapUi();
                ijk_record.setSelected(prefs.getString(String.valueOf(2007), "1").equals("1"));
                queryStatus();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set again on every start, so each visible session can refresh the player once on an
        // error.
        refreshTime = true;

        // Called on every onStart, so a return to this screen sends startService again for
        // services that may already be running.
        startMonitorServices();

        switch (AppConfig.retryCount) {
            case 1:
                apiClient.queryHisnetSingle("start", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        // The state word is the text between the first and second double quote
                        // after the first 14 characters of the reply. A word ending in "ready"
                        // means the camera is idle, and anything else is treated as recording.
                        String shortResponse = s.substring(14);
                        String splitShortResponse = shortResponse.split("\"")[1];
                        if (splitShortResponse.endsWith("ready")) {
                            AppConfig.motionDetected = false;
                            AppConfig.connected = true;
                            showIdleSnapUi();
                        } else {
                            showRecordingUi();
                            recording = true;
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        // A failed start request shows the idle UI but doesn't change the
                        // recording flag.
                        showIdleSnapUi();
                    }
                });
                presenter.bindViewModel(hiViewModel);
                // This uses the motionDetected value set before the start reply arrives. The start
                // reply can later switch the UI back to idle.
                if (AppConfig.motionDetected) {
                    showRecordingUi();
                }
                // Only sets the URL and starts playback, and does nothing while playUrl is null.
                // onResume then rebuilds the player with startPlayer in branch 1.
                playFileUrl();
                break;
            // Branch 2 attaches the presenter again on each start when motionDetected is set, and
            // branch 3 needs nothing here.
            case 2:
                if (AppConfig.motionDetected) {
                    presenter.attachContext(this);
                }
                break;
        }

    }

    /**
     * Used only by branch 3. After an "OK" reply, the state isn't assumed but read back from the
     * status query: "Videomode" with "Recording" means recording, and "Videomode" with "Standby"
     * means idle. Any other status leaves the UI as it was. A non-OK reply acts only when it
     * reports "SD card error".
     */
    private void startRecording() {
        apiClient.queryHisnetDetail("set", "Video", "record", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                LoadingDialog.dismiss();
                if (s.contains("OK")) {
                    apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            if (s.contains("Videomode") && s.contains("Recording")) {
                                showRecordingUi();
                                recording = true;
                            } else if (s.contains("Videomode") && s.contains("Standby")) {
                                showIdleSnapUi();
                                recording = false;
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {

                        }
                    });
                } else {
                    if (s.contains("SD card error")) {
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf)); //无存储卡
                        showIdleSnapUi();
                        recording = false;
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * Sends getCamList(1, 2001, type). The UI changes only when the reply status is 0: type 0
     * shows the idle UI, and type 1 shows the recording UI and sets videoTaping. A non-zero status
     * changes nothing, so the recording flag keeps the value the caller already set.
     */
    private void setRecordingState(int type) {
        apiClient.getCamList(1, 2001, type, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean recordCmd) {
                LoadingDialog.dismiss();
                if (recordCmd.getStatus() == 0) {
                    if (type == 0) {
                        showIdleSnapUi();
                    } else if (type == 1) {
                        showRecordingUi();
                        videoTaping = true;
                        queryStatus();
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                // Puts back the value recording had before the call. For example, to stop, the
                // caller sends type 0 and sets recording to false, and an error here makes it true
                // again.
                recording = type == 0;
                Logger.log(String.valueOf(throwable));
            }
        });
    }

    /**
     * Only gallery, settings and record taps are debounced with isFastDoubleClick. The three
     * capture ids (portrait, landscape and mode icon) all go to takeCapture without a debounce.
     */
    @OnClick({R.id.ijk_back, R.id.ijk_gallery, R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_img_capture, R.id.ijk_horizontal,R.id.rl_mode,
            R.id.ijk_rel_record, R.id.img_ijk_mode,R.id.ijk_img_capture_h,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                exitPage();
                break;
            case R.id.ijk_gallery:
                if (isFastDoubleClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.ijk_settings:
                if (isFastDoubleClick()) {
                    return;
                }
                openCameraSettings();
                break;
            case R.id.ijk_snap_shot:
                if (isFastDoubleClick()) {
                    return;
                }
                toggleRecording();
                break;
            case R.id.ijk_img_capture:
                takeCapture();
                break;
            case R.id.ijk_img_capture_h:
                takeCapture();
                break;
            case R.id.ijk_horizontal:
                toggleFullScreen();
                break;
            case R.id.ijk_rel_record:
                toggleAudio();
                break;
            case R.id.rl_mode:
                switchMode();
                break;
            case R.id.img_ijk_mode:
                takeCapture();
                break;
        }
    }

    /**
     * The toggle recording.
     */
    private void toggleRecording() {
        switch (AppConfig.retryCount) {
            case 1:
                // This reads the sdstatus value saved in initViews. A missing value becomes
                // "null" and, like values outside "0" to "4", does nothing.
                String type = String.valueOf(AppConfig.defaultResolution);
                // Only "1" sends a start or stop request to the camera.
                switch (type) {
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        // Stop and start both update the UI only after the camera replies. A
                        // failed stop shows the recording UI again, and a failed start clears the
                        // flag.
                        if (recording) {
                            apiClient.queryHisnetSingle("stop", new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String s) {
                                    showIdleSnapUi();
                                    recording = !recording;
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    showRecordingUi();
                                }
                            });
                        } else {
                            apiClient.queryHisnetSingle("start", new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String s) {
                                    showRecordingUi();
                                    recording = true;
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    recording = false;
                                    showIdleSnapUi();
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            // startRecording dismisses this dialog on a reply or an error.
            case 3:
                showLoadingDialog(getResources().getString(R.string.main_loading));
                startRecording();
                break;
            // Requires motionDetected. With audioEnabled, recording is flipped right away and
            // setRecordingState puts it back on an error. Without audioEnabled, the tap sends
            // getCamPhotoInfo(1, 1001) under the capture dialog, and only an error shows a toast.
            case 2:
                if (AppConfig.motionDetected) {
                    if (AppConfig.audioEnabled) {
                        if (recording) {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            setRecordingState(0);
                            recording = !recording;
                        } else {
                            showLoadingDialog(getResources().getString(R.string.main_loading));
                            setRecordingState(1);
                            recording = true;
                        }
                    } else {
                        showLoadingDialog(getResources().getString(R.string.live_capture));
                        apiClient.getCamPhotoInfo(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                            @Override
                            protected void handleValue(NovaCamPhotoBean NovaCamPhotoBean) {
                                LoadingDialog.dismiss();
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLong(getResources().getString(R.string.live_capture_failed));
                                CalveRelLog.debugTagged("ltnq", String.valueOf(throwable));
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
        }
    }

    /*
     * start player
     */
    private void startPlayer() {
        // Shows the spinner for this attempt. hideProgress removes it when the listener sees state
        // 3.
        showProgress();

        // A new IjkPlayer is built and set up for the current branch on every call. The old one is
        // dropped through the player config that replaces it.
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.retryCount);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());

        video_view.setUrl(playUrl);
        video_view.start();
        video_view.setScreenScale(3);

        // The listener is added only on the first call. playFailed stays false after that, and
        // nothing sets it back to true.
        if (playFailed) {
            video_view.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener); //设置播放状态事件监听器
            playFailed = !playFailed;

        }
    }

    /**
     * Used for handler code 8. The dialog's only button finishes this activity.
     */
    private void showRearCameraNote() {
        XAlertDialog dialog = XAlertDialog.create(this);
        dialog.showSingleButtonById(dialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and released whenever the page leaves the foreground. onResume
        // brings it back in a way that depends on the branch.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Branch 1 rebuilds the player with startPlayer, while branches 2 and 3 only set the URL
        // again through playFileUrl.
        switch (AppConfig.retryCount) {
            case 1:
                if (AppConfig.motionDetected) {
                    showRecordingUi();
                }
                startPlayer();
                break;
            case 2:
                playFileUrl();
                break;
            case 3:
                apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        // The flag and the UI come from the same test, so recording is true only
                        // when the status holds both "Videomode" and "Recording".
                        recording = s.contains("Videomode") && s.contains("Recording");
                        if (s.contains("Videomode") && s.contains("Recording")) {
                            showRecordingUi();
                        } else {
                            showIdleSnapUi();
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        // When the status query fails, a one-button Wi-Fi error dialog appears.
                        // Its button closes this page with the slide animations in reverse order.
                        XAlertDialog dialog = XAlertDialog.create(IjkVideoActivity.this);
                        dialog.showSingleButton(dialog, false, getResources().getString(R.string.album_note),
                                getResources().getString(R.string.wifi_connect_error),
                                () -> closePage()
                        );
                    }

                    private void closePage() {
                        finish();
                        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                    }
                });
                // Playback restarts right away, without waiting for the status reply.
                playFileUrl();
                break;
        }
    }

    /*
     * play file url
     */
    private void playFileUrl() {
        // Does nothing while playUrl is null. Unlike startPlayer, it keeps the current player
        // configuration.
        if (playUrl != null) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Presenter callback. It only reopens the branch-2 capture toggle, and only while
     * AppConfig.audioEnabled is set.
     */
    @Override
    public void showLoading() {
        if (AppConfig.audioEnabled) {
            captureReady = true;
        }
    }

    /**
     * Presenter callback. "1" shows the recording UI and leaves the flag unchanged. Any other
     * string marks the camera idle.
     */
    @Override
    public void showError(String s) {
        if (s.equals("1")) {
            showRecordingUi();
        } else {
            recording = false;
            showIdleSnapUi();
        }
    }

    /**
     * Presenter callback. It dismisses the dialog and rebuilds the player, which brings playback
     * back after switchMode released it.
     */
    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
        startPlayer();
    }

    @Override
    public void showDisconnected() {
        // Acts only in branch 2. The photo list opens and this page finishes.
        if (AppConfig.retryCount == 2) {
            LoadingDialog.dismiss();
            openActivity(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * start message service
     */
    private void startMonitorServices() {
        // The Wi-Fi monitor is started in every branch. Branch 1 adds MessageService and branch 2
        // adds NovaMessageService, while branch 3 starts no message service. stopMonitorServices
        // stops the same set.
        Intent intent = new Intent(IjkVideoActivity.this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        switch (AppConfig.retryCount) {
            case 1:
                Intent intent2 = new Intent(IjkVideoActivity.this, MessageService.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent2);
                break;
            case 2: //NovaCamera
                Intent intent1 = new Intent(IjkVideoActivity.this, NovaMessageService.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent1);
                break;
        }
    }

    // handles the camera parameters in the order they were requested: LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE
    private void parseSettings(String s) {
        // replyStep is bumped once per reply and alone decides which parameter a reply belongs to.
        // Step 1 is LDC, 2 is MEDIAMODE, 3 is OSD and 4 is ENC_PAYLOAD_TYPE. Steps past 4 match no
        // case and are ignored.
        replyStep++;
        switch (replyStep) {
            case 1:
                // LDC "ON" and "OFF" set hdrEnabled. Other values, and a missing value, leave it
                // unchanged.
                if (parseValue(s) != null) {
                    switch (parseValue(s)) {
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
                // The raw MEDIAMODE string is stored first, even when it is null. It is then
                // mapped to a fixed index in videoWidth using one of two tables, chosen by the
                // device-name prefix. For example, "1920x1080P60" on a prefixed model gives 3, and
                // "1080P30" on other models also gives 3. Unlisted values leave the old index.
                AppConfig.PlaybackState.mediaPath = parseValue(s);
                if (AppConfig.deviceName.startsWith("GS63S")) {
                    String resType = AppConfig.PlaybackState.mediaPath;
                    if (resType != null) {
                        switch (resType) {
                            case "3840x2160P30":
                                AppConfig.PlaybackState.videoWidth = 0;
                                break;
                            case "1920x1080P30":
                                AppConfig.PlaybackState.videoWidth = 4;
                                break;
                            case "1920x1080P60":
                                AppConfig.PlaybackState.videoWidth = 3;
                                break;
                            case "1280x720P30":
                                AppConfig.PlaybackState.videoWidth = 5;
                                break;
                            case "2560x1440P30":
                                AppConfig.PlaybackState.videoWidth = 1;
                                break;
                            case "2304x1296P30":
                                AppConfig.PlaybackState.videoWidth = 2;
                                break;
                        }
                    }
                } else {
                    String resType = AppConfig.PlaybackState.mediaPath;
                    if (resType != null) {
                        switch (resType) {
                            case "2160P30":
                                AppConfig.PlaybackState.videoWidth = 0;
                                break;
                            case "1080P30":
                                AppConfig.PlaybackState.videoWidth = 3;
                                break;
                            case "720P30":
                                AppConfig.PlaybackState.videoWidth = 4;
                                break;
                            case "1440P30":
                                AppConfig.PlaybackState.videoWidth = 1;
                                break;
                            case "1296P30":
                                AppConfig.PlaybackState.videoWidth = 2;
                                break;
                        }
                    }
                }

                break;
            case 3:
                // OSD "0" and "1" set gpsEnabled to false and true. Other values are ignored.
                if (parseValue(s) != null) {
                    switch (parseValue(s)) {
                        case "0":
                            AppConfig.PlaybackState.gpsEnabled = false;
                            break;
                        case "1":
                            AppConfig.PlaybackState.gpsEnabled = true;
                            break;
                    }
                }
                break;
            case 4:
                // ENC_PAYLOAD_TYPE "H264" stores 0 and "H265" stores 1 in brightness. Other values
                // keep the previous number.
                if (parseValue(s) != null) {
                    switch (parseValue(s)) {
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

    /**
     * finish the activity
     */
    private void finishActivity() {
        // Stops the services before finishing. Every back and exit path goes through this method,
        // except handler code 7 and the dialog buttons.
        stopMonitorServices();
        finish();
    }

    /**
     * clear RXBUS event
     */
    @Override
    protected void onDestroy() {
        // Releases the player again after onPause and unregisters from RxBus, so rxBusEvent stops
        // receiving events once the activity is gone.
        super.onDestroy();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }

    /**
     * stop monitor services
     */
    private void stopMonitorServices() {
        // Cases 1 and 2 stop their own message service. The Wi-Fi monitor started in
        // onStart is always stopped.
        if (AppConfig.retryCount == 1) stopService(new Intent(this, MessageService.class));
        if (AppConfig.retryCount == 2) stopService(new Intent(this, NovaMessageService.class));
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * @param keyCode 键盘 keycode
     * @param event   键盘 event
     * @return 是否执行返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only returns to portrait. Returning false without calling super means
        // the default back handling doesn't run. In portrait, back follows the same exit sequence
        // as exitPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
                return false;
            } else {
                if (AppConfig.retryCount == 1) {
                    apiClient.setHisnetOption("unregister", AppConfig.pendingMessage, new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            finishActivity();
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            finishActivity();
                        }
                    });
                } else {
                    finishActivity();
                }
                return false;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * handle event bus
     *
     * @param result used result
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String result) {
        // Receives the raw socket JSON posted on code 9002 and turns it into handler codes, so the
        // UI work runs on the handler's thread. In branch 1 the event id sets the code, and
        // unknown ids are dropped. Branch 3 ignores every event.
        CalveRelLog.debugTagged("kaka Socket", result);
        switch (AppConfig.retryCount) {
            case 1:
                HiSocketMessage bean = new Gson().fromJson(result, HiSocketMessage.class);
                CalveRelLog.debugTagged("kaka Socket eventid", bean.getEventid());
                switch (bean.getEventid()) {
                    case "AHDMNG_PLUG_CHANGE":
                        handler.sendEmptyMessage(7);
                        break;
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
                        Message msg = new Message();
                        msg.what = 9;
                        msg.obj = bean.getArg1();
                        handler.sendMessage(msg);
                        break;
                }
                break;
            case 2:
                CamListCmdBean messageBody = (CamListCmdBean) JsonUtil.fromJson(result, CamListCmdBean.class);
                // Only command "3020" is forwarded, with its status used directly as the message
                // code. For example, status 1 shows recording and status 2 shows idle, while 0 or
                // values above 9 match no handler case.
                if ("3020".equals(messageBody.getCmd())) {
                    handler.sendEmptyMessage(messageBody.getStatus());
                }
                break;
        }
    }

    /**
     * A null value is ignored. true selects the audio icon and sets audioOn to false, so the next
     * toggleAudio sends the "off" value.
     */
    private void updateRecordState(Boolean recording) {
        if (recording != null) {
            ijk_record.setSelected(recording);
            audioOn = !recording;
        }
    }

    /**
     * Every loading dialog on this page opens here and is closed through the static
     * LoadingDialog.dismiss.
     */
    private void showLoadingDialog(String message) {
        LoadingDialog.show(this, message, false);
    }

    /**
     * Used by the gallery path for branch-1 models other than the calverel ones. Only a successful
     * reply opens the photo list and finishes this page, and an error leaves the user here with a
     * toast.
     */
    private void openPlayback() {
        apiClient.queryHisnetByName("PLAYBACK", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                LoadingDialog.dismiss();
                openActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Error consumer for the settings concat chain. It only logs, so a failed read ends that chain
     * without any message to the user.
     */
    private static void logError(Throwable throwable) {
        CalveRelLog.errorTagged("ltnq", throwable.toString());
    }

}
