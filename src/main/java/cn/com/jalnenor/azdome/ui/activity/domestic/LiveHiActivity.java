/*
 * Shows the live stream of a camera reached over an HTTP API and lets the user record, take
 * snapshots, mute the microphone, switch cameras, change resolution, and open the photo album or
 * camera settings. initViews, initData and onStart each fire independent requests whose replies
 * fill the views, the static AppConfig flags and AppConfig.PlaybackState, and loadSettings caches
 * many camera parameters there for the settings screens. Camera events arrive as JSON strings on
 * RxBus code 9002, are mapped to message codes and handled on LiveHiHandler. Recording state is
 * kept in isRecording together with AppConfig.motionDetected, and the two on-screen chronometers
 * are driven by setRecordTimer, stopRecordTimer and scheduleSplitLoop.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static util.DisplayFormatUtil.currentTimestamp;
import static util.DisplayFormatUtil.getTimeZoneName;
import static util.DeviceIconResolver.isCalverelModel;
import static util.DeviceIconResolver.parseValueField;
import static util.TextParser.parseVarAssignments;

import app.camera.api.CameraApi;
import listener.PickerDismissListener;
import app.config.AppConfig;
import ui.ActivityUtil;
import dialog.DialogHelper;
import zaldatia.ZaldaTiaPresenter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import picker.PickerDialog;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import app.util.CalveRelLog;
import app.util.PrefsHelper;
import app.util.SlideAnimator;
import app.util.ToastUtils;
import loading.LoadingDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Live preview.
 */
public class LiveHiActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * Portrait record button. sendRecordCommand, resetRecordUi and showRecordingUi keep its text
     * and top icon in step with isRecording, and toggleMic sets its selected state to true after a
     * successful mute and false after an unmute.
     */
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    /**
     * Shown instead of ijk_img_sd when the getHisnetConfig reply in initViews reports sdstatus 0,
     * 2, 3 or 4.
     */
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    /**
     * Player whose engine startVideoPlayer rebuilds on every call; onPause stops and releases it,
     * and the -1 branch of onPlayStateChanged does the same before rebuilding.
     */
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    /**
     * Flashing indicator loaded from R.drawable.flash in initViews and kept hidden until
     * showRecordingUi makes it visible; resetRecordUi hides it again.
     */
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    /**
     * Video container. A tap toggles the overlay controls, toggleFullScreen sets it to
     * MATCH_PARENT in landscape, and savedFrameHeight restores it in portrait.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.tv_live_resolution)
    TextImageView tvRes;
    /**
     * True while the portrait layout is shown. toggleFullScreen flips it only after its visibility
     * helpers ran, since setTopBarVisibility and setBottomBarVisibility change linear_rec only
     * while it is still true.
     */
    private boolean isPortrait = true;

    /**
     * Segment length in seconds taken from the REC_SPLIT_TIME reply in initData: 60, 180 or 300.
     * Any other reply keeps 0, and every caller of scheduleSplitLoop skips the call while this is
     * 0.
     */
    private int splitTimeSeconds = 0;
    /**
     * Last recordTimeCouter value read from the camera in toggleFullScreen or LiveHiHandler;
     * toggleFullScreen restarts both chronometers from it right away, before its own new reading
     * arrives.
     */
    private int recordElapsed = 0;
    /**
     * Whether the sliding controls are on screen; toggleControls reads it to choose hide or show
     * and flips it after starting the animation.
     */
    private boolean controlsVisible = true;
    /**
     * Spinner shown by startVideoPlayer and hidden each time the player reports state 3.
     */
    @BindView(R.id.mProgress)
    ImageView mProgress;
    /**
     * Stream address from the arg_key_file_browse_url intent extra. It stays null when the extra
     * is absent; startPlayback and the setHisnetIndex callbacks then skip setUrl, while
     * startVideoPlayer passes it on as it is.
     */
    private String fileBrowseUrl;

    /**
     * previewcamid value from the getHisnetVersion reply in initViews. It is parsed with
     * Integer.parseInt for setHisnetIndex, and "0" selects the camera_f icon while any other value
     * selects camera_r.
     */
    private String previewCamId;

    /**
     * Layout height of frameLayout captured in initViews before any fullscreen change. Returning
     * to portrait restores it only when nonzero, so a 0 leaves the frame at MATCH_PARENT.
     */
    private int savedFrameHeight = 0;
    private PrefsHelper prefs;
    private ApiClient api = new ApiClient();
    @BindView(R.id.mLive)
    LinearLayout mLive;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.mLinearHead)
    LinearLayout mLinearHead;
    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.mFunction)
    ConstraintLayout mFunction;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.mSwitch)
    CardView mSwitch;
    @BindView(R.id.mPicInPic)
    CardView mPicInPic;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    /**
     * Landscape chronometer; setRecordTimer and stopRecordTimer always set it together with
     * mTimer, so both show the same count.
     */
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    /**
     * Landscape record button; only its left icon changes with the recording state.
     */
    @BindView(R.id.mLiveRecordH)
    TextImageView mLiveRecordH;
    @BindView(R.id.mResolutionText)
    TextView mResolutionText;

    /**
     * Labels offered by the resolution picker. It starts as ten null entries, and
     * refreshResolution replaces it with the split capability list; on KPT devices slot 0 is then
     * relabelled "4K UHD", and onResolutionSelected maps that label back to 2160P30 when sending.
     * openCameraSettings hands the same array to AppConfig.PlaybackState.resolutionOptions.
     */
    private String[] resolutionList = new String[10];
    /**
     * Start value of the snapshot retry countdown: countdown maps interval tick n to
     * countdownSeconds - n, so the single tick 0 becomes 1.
     */
    protected int countdownSeconds = 1;
    /**
     * Allows one snapshot request at a time. captureSnapshot clears it before sending and sets it
     * back on success, on error, or one second after a failure reply.
     */
    private boolean captureEnabled = true;

    /**
     * Lets the -1 branch of onPlayStateChanged call refresh once; that branch then clears it, and
     * openCameraSettings clears it before leaving for the settings screen.
     */
    private boolean needsRefresh = true;
    /**
     * True until the first startVideoPlayer call registers this activity as state listener, so
     * later rebuilds of the player do not register it again.
     */
    private boolean listenerAdded = true;
    /**
     * Starts true, so the resolution picker refuses to open until something clears it: a ready
     * state in the onStart reply, a card status other than 1, a stop command, a failed start, or
     * LiveHiHandler message 5. toggleRecord sends stop while it is true and start otherwise, and
     * openCameraSettings and message 6 set it true.
     */
    private boolean isRecording = true;
    /**
     * Local microphone state. toggleMic sends AUDIO 0 while it is true and AUDIO 1 while it is
     * false, and puts the earlier value back when the camera rejects the change; onMicStateChanged
     * overwrites it from the view model.
     */
    private boolean micEnabled = true;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.mMicImage)
    ImageView mMicImage;
    /**
     * When true, switchCamera and openCameraSettings only show the live_urgent_now warning and
     * send nothing.
     */
    private boolean urgentRecording = false;

    /**
     * Current MEDIAMODE value from the first refreshResolution reply, null until then.
     * refreshResolution matches it against the capability list to find resolutionIndex, and
     * switchCamera checks it for 1080P60 on LS01-M6 firmware.
     */
    private String currentResolution;
    private boolean firstFrameShown = false;
    /**
     * Subscription of the running scheduleSplitLoop, stored in its onSubscribe. It is disposed by
     * toggleFullScreen, resetRecordUi, LiveHiHandler messages 5 and 6, and onDestroy; only the
     * latest subscription is kept here.
     */
    private Disposable disposable;
    /**
     * Position of the current mode in resolutionList, set by refreshResolution and by a successful
     * setResolution. onResolutionSelected ignores a pick of this same index, and GS63E-Xblitz
     * firmware copies it into AppConfig.PlaybackState.videoWidth.
     */
    private int resolutionIndex = 0;
    /**
     * LiveHiHandler built in initData. rxBusEvent posts to it, so it must exist before the first
     * socket event arrives.
     */
    private Handler handler;

    // Responses of the concatenated setting requests arrive in request order; these count them
    private int wifiParseStep = 0;
    private int modelParseStep = 0;
    private int recordParseStep = 0;

    @BindView(R.id.mTvModel)
    TextImageView mTvModel;
    /**
     * Camera switch button. Its top icon shows camera_f or camera_r, chosen from previewcamid or
     * the camera status, and its text is greyed while cameraDisabled is set.
     */
    @BindView(R.id.mTvLiveText)
    TextImageView mTvLiveText;

    /**
     * Set from the NORM_REC BLACK_VIEW replies in initViews and refreshBlackViewState. While it is
     * true, switchCamera shows live_no_rear instead of querying the camera.
     */
    private boolean cameraDisabled = false;
    /**
     * HiViewModel from initViews. loadSettings posts the AUDIO reply into getCurrent as true only
     * for "1", and the observer registered in initViews passes it to onMicStateChanged.
     */
    private HiViewModel viewModel;
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Reacts to playback states reported by the player. State 3 hides the loading tip only the
     * first time, tracked by firstFrameShown, and hides the spinner every time. State -1 stops and
     * releases the player and builds a new one through startVideoPlayer; needsRefresh adds a
     * single refresh call to the first such rebuild only. State 5 calls refresh, and other values
     * are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debugTagged("kaka video info", String.valueOf(playState));
        switch (playState) {
            case 3:
                if (!firstFrameShown) {
                    hideLoading();
                    firstFrameShown = true;
                }
                hideProgress();
                break;
            case -1:
                video_view.stopPlayback();
                video_view.release();
                startVideoPlayer();
                if (needsRefresh) {
                    video_view.refresh();
                    needsRefresh = !needsRefresh;
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * The visibility checks skip setVisibility when the spinner is already in the wanted state.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }


    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }


    /**
     * The player is rebuilt here each time because onPause releases it. AppConfig.motionDetected
     * is set when initViews sees sdstatus 1 and cleared when the onStart reply ends with ready;
     * while it is set, the recording indicator is restored first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.motionDetected) {
            showRecordingUi();
        }
        startVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release player resources when leaving foreground
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Registers this activity on RxBus and builds the LiveHiHandler that rxBusEvent posts to. It
     * then reads the stream URL from the intent, starts the player, requests REC_SPLIT_TIME and
     * loads the resolution list through refreshResolution. prefs, created here, is where the split
     * length is saved for syncRecordTime.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        handler = new LiveHiHandler(this);
        prefs = new PrefsHelper(CalveRelApplication.getContext2(), true);

        // Grab stream URL passed from intent
        Intent intent = getIntent();
        fileBrowseUrl = intent.getStringExtra("arg_key_file_browse_url");
        startVideoPlayer();
        // The reply's value field picks the segment length; "3MIN" and "3MINS" map alike, as do
        // "5MIN" and "5MINS". The seconds are also saved as text under REC_SPLIT_TIME, which
        // syncRecordTime reads back. Unknown values leave splitTimeSeconds at 0 and the saved pref
        // unchanged, and errors are ignored.
        api.setHisnetValue("REC_SPLIT_TIME", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                switch (parseValueField(value)) {
                    case "1MIN":
                        splitTimeSeconds = 60;
                        prefs.putString2("REC_SPLIT_TIME", "60");
                        break;
                    case "3MINS":
                    case "3MIN":
                        splitTimeSeconds = 180;
                        prefs.putString2("REC_SPLIT_TIME", "180");
                        break;
                    case "5MINS":
                    case "5MIN":
                        splitTimeSeconds = 300;
                        prefs.putString2("REC_SPLIT_TIME", "300");
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        refreshResolution();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_view)
                .init();
    }


    /**
     * Stops WiFiMonitorService and finishes. unregisterSocket reaches this on both its reply and
     * its error, so leaving never depends on a successful unregister.
     */
    private void exitActivity() {
        stopWifiService();
        finish();
    }

    /**
     * Unregisters from RxBus so rxBusEvent stops receiving events, recycles tvRes, and disposes
     * any running split loop so its onComplete cannot restart the timers afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        tvRes.recycle();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Handle back button / toggle fullscreen
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key only returns to portrait. In portrait it starts
        // unregisterSocket, which finishes the activity once the camera answers or fails. Both
        // cases return false without calling super, so super's back handling is skipped for this
        // press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (!isPortrait) {
                    this.toggleFullScreen();
                } else {
                    unregisterSocket();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stopWifiService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Routes the bound clicks. The gallery, camera switch, record and settings buttons ignore a
     * tap that isFastDoubleClick reports as too quick; the mic, resolution, snapshot, frame and
     * orientation taps have no such guard. The portrait and landscape ids of one action share a
     * single branch.
     */
    @OnClick({
            R.id.cv_live_galley,
            R.id.cv_live_mic_v,
            R.id.ll_live_mic_h,
            R.id.cv_live_record,
            R.id.tv_live_record_h,
            R.id.cv_live_resolution,
            R.id.tv_live_resolution_h,
            R.id.cv_live_s_camera,
            R.id.frameLayout,
            R.id.ijk_back,
            R.id.ijk_settings,
            R.id.live_back,
            R.id.live_horizontal_screen,
            R.id.live_vertical_screen,
            R.id.ll_live_shot_h,
            R.id.tv_live_snap
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v:
                toggleMic();
                break;
            case R.id.cv_live_galley:
                if (isFastDoubleClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.cv_live_s_camera:
                if (isFastDoubleClick()) {
                    return;
                }
                switchCamera();
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h: {
                showResolutionPicker();
            }
            break;
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                // Snapshots are never requested for device names containing S12, and this call
                // requires AppConfig.deviceName to be non-null.
                if (!AppConfig.deviceName.contains("S12")) {
                    captureSnapshot();
                }
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isFastDoubleClick()) {
                    return;
                }
                toggleRecord();
                break;
            case R.id.ijk_back:
                unregisterSocket();
                break;
            case R.id.ijk_settings: {
                if (isFastDoubleClick()) {
                    return;
                }
                openCameraSettings();
            }
            break;
            case R.id.frameLayout: {
                toggleControls();
            }
            break;
            case R.id.live_back:
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                toggleFullScreen();
                break;
            default:
                break;
        }
    }

    /**
     * showLoading, showTip and hideLoading are the activity's single route for its blocking tips;
     * hideLoading dismisses through TipDialog, the class showTip uses.
     */
    private void showLoading(String msg) {
        ActivityUtil.showLoading(this,msg);
    }

    private void showTip(String msg, TipDialog.TYPE type) {
        TipDialog.show(this,msg,type);
    }

    private void hideLoading() {
        TipDialog.dismiss();
    }

    /**
     * Sends the trigger command for a photo. Nothing happens at all unless
     * AppConfig.motionDetected is true, which initViews sets when sdstatus is 1. A tap while
     * captureEnabled is false, meaning a request is still outstanding, shows the too-fast warning
     * and sets the flag back to true, so the following tap sends again.
     */
    private void captureSnapshot(){
        if (AppConfig.motionDetected){
        if (captureEnabled) {
            captureEnabled = false;
            showLoading(getResources().getString(R.string.main_loading));
            BaseObserver<String> snapshot = new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    // A reply containing Success shows the captured tip and reopens capture at
                    // once. Any other reply shows the failure tip and starts a one-tick interval;
                    // after one second its onComplete hides the tip and reopens capture, so the
                    // next request waits for that second or for the else branch below.
                    if (value.contains("Success")){
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                        captureEnabled = true;
                    }else{
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        Observable.interval(1L, TimeUnit.SECONDS).take(1L)
                                .map(this::countdown)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onComplete() {
                                        hideLoading();
                                        captureEnabled = true;
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                });
                    }
                }

                // Network failures reopen capture at once. A SocketTimeoutException shows the
                // short no-response toast, and any other error shows the long setting-error toast.
                @Override
                protected void handleError(Throwable e) {
                    CalveRelLog.debugTagged("ltnq throwable", String.valueOf(e));
                    hideLoading();
                    captureEnabled = true;
                    if (e instanceof SocketTimeoutException) {
                        ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                    }else{
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }
                private Long countdown(Long aLong) {
                    return countdownSeconds - aLong;
                }
            };
            api.queryHisnetSingle("trigger",snapshot);
        } else {
            captureEnabled = true;
            showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
        }
     }
    }


    /**
     * Leaves landscape first, then branches on AppConfig.defaultResolution, which initViews fills
     * with the sdstatus text of the getHisnetConfig reply. Only "1" goes on towards the album; "0"
     * shows the live_no_tf warning and 2 to 4 show the card warning. String.valueOf turns a null
     * status into "null", which matches no case. Nothing runs while AppConfig.deviceName is null.
     */
    private void openGallery() {
        if (!isPortrait) {
            toggleFullScreen();
        }
        if (AppConfig.deviceName != null) {
            switch (String.valueOf(AppConfig.defaultResolution)) {
                case "0":
                    showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case "1":
                    showLoading(getResources().getString(R.string.main_loading));
                    // V380 and KPT devices first read the device info and send stop only when
                    // brecing is "true"; all other devices always send stop. Each path ends in the
                    // same step: calverel models set APP_SET_PAGE to 1 and open
                    // HiCameraPhotosActivity, and the rest call openPhotoAlbum.
                    if (AppConfig.deviceName.startsWith("V380") || AppConfig.deviceName.startsWith("KPT")) {
                        api.getHisnetDeviceInfo(new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String value) {
                                Map<String, String> sdMap = new TreeMap<>();
                                parseVarAssignments(value, sdMap);
                                if (Objects.equals(sdMap.get("brecing"), "true")) {
                                    api.queryHisnetSingle("stop", new BaseObserver<String>() {
                                        @Override
                                        protected void handleValue(String value) {
                                            if (value.contains("Success")) {
                                                // Calverel models set APP_SET_PAGE to 1 before the
                                                // photo screen opens. Other models go through
                                                // openPhotoAlbum, which queries PLAYBACK first.
                                                if (isCalverelModel(AppConfig.deviceName)) {
                                                    api.setHisnetParams("APP_SET_PAGE","1", new BaseObserver<String>() {
                                                        @Override
                                                        protected void handleValue(String value) {
                                                            hideLoading();
                                                            openActivity(HiCameraPhotosActivity.class);
                                                            finish();
                                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                        }

                                                        @Override
                                                        protected void handleError(Throwable e) {
                                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                        }
                                                    });
                                                } else {
                                                    openPhotoAlbum();
                                                }
                                            }
                                        }

                                        @Override
                                        protected void handleError(Throwable e) {
                                            hideLoading();
                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                } else {
                                    if (isCalverelModel(AppConfig.deviceName)) {
                                        api.setHisnetParams("APP_SET_PAGE","1", new BaseObserver<String>() {
                                            @Override
                                            protected void handleValue(String value) {
                                                hideLoading();
                                                openActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void handleError(Throwable e) {
                                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        });
                                    } else {
                                        openPhotoAlbum();
                                    }
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                hideLoading();
                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    } else {
                        // In this branch the stop reply is not checked for Success; any reply
                        // moves on to the album step.
                        api.queryHisnetSingle("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String value) {
                                if (isCalverelModel(AppConfig.deviceName)) {
                                    api.setHisnetParams("APP_SET_PAGE","1", new BaseObserver<String>() {
                                        @Override
                                        protected void handleValue(String value) {
                                            hideLoading();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void handleError(Throwable e) {
                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                } else {
                                    openPhotoAlbum();
                                }
                            }

                            // A SocketTimeoutException gives the no-response warning, and any
                            // other failure gives the setting-error tip.
                            @Override
                            protected void handleError(Throwable e) {
                                hideLoading();
                                if (e instanceof SocketTimeoutException) {
                                    showTip(getResources().getString(R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                                } else {
                                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                }

                            }
                        });
                    }

                    break;
                case "2":
                case "3":
                case "4":
                    showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the camera status, re-applies the camera index it reports, then re-reads the
     * resolution. urgentRecording blocks the whole action, and cameraDisabled, set from
     * BLACK_VIEW, turns it into the live_no_rear warning. On LS01-M6 firmware a 1080P60 mode only
     * adds a toast and the request still goes out; that check needs currentResolution from an
     * earlier refreshResolution reply.
     */
    private void switchCamera() {
        CalveRelLog.debugTagged("ltnq", AppConfig.firmwareVersion);
        if (urgentRecording) {
            showTip(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        } else {
            showLoading(getResources().getString(R.string.main_loading));
            if (!cameraDisabled) {
                if (AppConfig.firmwareVersion.contains("LS01-M6")){
                    if (currentResolution.contains("1080P60")) {ToastUtils.showShortRes(R.string.live_recording_m6);}
                }

                api.getHisnetStatusAll(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        // The status reply must contain Success. A camera value of "1" sets
                        // AppConfig.loggedIn, which later limits the resolution picker to 1080P30,
                        // and any other value clears it. The camera key must be present, since
                        // equals and requireNonNull run on it. "0" shows the camera_f icon,
                        // anything else camera_r.
                        if (value.contains("Success")) {
                            Map<String, String> sdMap = new TreeMap<>();
                            parseVarAssignments(value, sdMap);
                            if (Objects.equals(sdMap.get("camera"), "1")) {
                                AppConfig.loggedIn = true;
                            } else {
                                AppConfig.loggedIn = false;
                            }
                            if (sdMap.get("camera").equals("0")) {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                            } else {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                            }
                            api.setHisnetIndex(Integer.parseInt(Objects.requireNonNull(sdMap.get("camera"))), new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String value) {
                                    // After the index call the stream URL is applied again when
                                    // known, and refreshResolution reloads the current mode and
                                    // the capability list; errors only drop the loading tip.
                                    if (fileBrowseUrl != null)
                                        video_view.setUrl(fileBrowseUrl);

                                    hideLoading();
                                    refreshResolution();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    hideLoading();
                                }
                            });
                        } else {
                            hideLoading();
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        hideLoading();
                    }
                });
            } else {
                hideLoading();
                showTip(getResources().getString(R.string.live_no_rear), TipDialog.TYPE.WARNING);
            }
        }
    }

    /**
     * Loads the resolution, then restarts both timers from the camera's recordTimeCouter seconds.
     * When splitTimeSeconds is nonzero, the loop gets the saved REC_SPLIT_TIME pref minus that
     * count, floored at 0: a pref of "180" and a count of 50 give a 130-second loop, after which
     * scheduleSplitLoop repeats every splitTimeSeconds. The check reads the field, but the length
     * reads the pref, which keeps a value saved on an earlier run. A missing counter key makes
     * requireNonNull throw.
     */
    private void syncRecordTime() {
        refreshResolution();
        api.getHisnetRoot(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> sdMap = new TreeMap<>();
                parseVarAssignments(value, sdMap);
                int elapsedSeconds = Integer.parseInt(Objects.requireNonNull(sdMap.get("recordTimeCouter")));
                setRecordTimer(elapsedSeconds);
                if (splitTimeSeconds != 0) {
                    int timeSeconds = Integer.parseInt(prefs.getString("REC_SPLIT_TIME", "0"));
                    scheduleSplitLoop(Math.max(0, timeSeconds - elapsedSeconds));
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    /**
     * Puts both record buttons and the indicator into the idle look, zeroes and stops both timers,
     * and cancels the split loop. It does not touch isRecording; callers set that themselves.
     */
    private void resetRecordUi() {
        linear_rec.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        stopRecordTimer();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Called on every onStart. Starting a service that is already running delivers a new start
     * request to the same instance rather than creating a second one.
     */
    private void startBackgroundServices() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        Intent intent2 = new Intent(this, MessageService.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent2);
    }

    /**
     * Counts i seconds. interval emits ticks 0, 1, 2 and so on, take(i) stops after i of them, and
     * each is mapped to the seconds left, so i = 3 logs 3, 2, 1. onComplete restarts both timers
     * at zero and schedules a full splitTimeSeconds loop, so the display restarts at every segment
     * boundary until the chain is disposed. With i = 0, take completes at once and onComplete runs
     * immediately. An error stops the timers and ends the chain.
     */
    private void scheduleSplitLoop(int i) {
        Observable.interval(1L, TimeUnit.SECONDS).take(i).map(s -> i - s).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long value) {
                Log.d("yuyu", "LoopTime value-->" + value);
            }

            @Override
            public void onError(Throwable e) {
                stopRecordTimer();
            }

            @Override
            public void onComplete() {
                setRecordTimer(0);
                scheduleSplitLoop(splitTimeSeconds);
            }
        });
    }

    /**
     * Portrait slides only the mLive bar to or from the bottom; landscape moves three panels
     * toward or away from the right, top and bottom edges. Every animation lasts 300 ms.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (controlsVisible) {
                SlideAnimator.getInstance().hideToBottom(mLive, 300L);
                controlsVisible = !controlsVisible;
            } else {
                SlideAnimator.getInstance().showFromBottom(mLive, 300L);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                SlideAnimator.getInstance().hideToRight(mMic_pic, 300L);
                SlideAnimator.getInstance().hideToTop(mLinearHead, 300L);
                SlideAnimator.getInstance().hideToBottom(mLinearBottom, 300L);
                controlsVisible = !controlsVisible;
            } else {
                SlideAnimator.getInstance().showFromRight(mMic_pic, 300L);
                SlideAnimator.getInstance().showFromTop(mLinearHead, 300L);
                SlideAnimator.getInstance().showFromBottom(mLinearBottom, 300L);
                controlsVisible = true;
            }
        }
    }

    /**
     * Shows the recording look. linear_rec appears when recording, or when not recording but in
     * portrait, so in landscape while idle it is left as it was. The stop text is set only when
     * recording and AppConfig.audioEnabled is true; the flashing indicator and both stop icons are
     * always shown.
     */
    private void showRecordingUi() {
        if (isRecording) {
            if (AppConfig.audioEnabled){
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else if (isPortrait) {
            linear_rec.setVisibility(View.VISIBLE);
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }


    /**
     * Refuses with a warning while isRecording is true. Otherwise, while AppConfig.loggedIn is
     * false, the picker lists resolutionList with the current index selected; while it is true,
     * the picker lists only 1080P30, whose selection callback does nothing. loggedIn is set by
     * refreshResolution when the capability is exactly 1080P30, and by switchCamera when the
     * status reports camera 1. The arrow on tvRes points up while the picker is open and returns
     * when it is dismissed.
     */
    private void showResolutionPicker() {
        if (!isRecording){
        if (!AppConfig.loggedIn) {
            tvRes.setArrowState(getApplicationContext(), tvRes, true);
            new PickerDialog.PickerBuilder(this)
                    .setDismissListener(new PickerDismissListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                            tvRes.setArrowState(getApplicationContext(), tvRes, false);
                        }
                    })
                    .setHeight(600)
                    .setWidth(580)
                    .setItems(resolutionList, resolutionIndex, R.color.ic_switch_bar, (index, label) -> onResolutionSelected(index, label))
                    .show();
        } else {
            tvRes.setArrowState(getApplicationContext(), tvRes, true);
            new PickerDialog.PickerBuilder(this)
                    .setDismissListener(new PickerDismissListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDismiss() {
                            tvRes.setArrowState(getApplicationContext(), tvRes, false);
                        }
                    })
                    .setHeight(600)
                    .setWidth(580)
                    .setItems(new String[]{"1080P30"}, 0, R.color.ic_switch_bar, (index, label) -> onSingleResolutionSelected(index, label))
                    .show();
        }
    } else {
        showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
    }
    }

    private static void onSingleResolutionSelected(int index, String label) {
    }

    /**
     * Picking the current index does nothing, not even the loading tip. On KPT devices the "4K
     * UHD" label is sent as 2160P30, so a list of 4K UHD and 1440P30 with index 0 chosen sends
     * 2160P30; every other label is sent as it is. This step requires AppConfig.deviceName to be
     * non-null.
     */
    private void onResolutionSelected(int index, String label) {
        if (resolutionIndex == index) {
            return;
        }
        showLoading(getResources().getString(R.string.settings_in_settings));
        if (AppConfig.deviceName.startsWith("KPT")) {
            if (resolutionList[index].equals("4K UHD")) {
                setResolution(index, "2160P30");
            } else {
                setResolution(index, resolutionList[index]);
            }
        } else {
            setResolution(index, resolutionList[index]);
        }
    }

    /**
     * Writes NORM_REC MEDIAMODE. Only a reply containing Success moves resolutionIndex and shows
     * the chosen label on both resolution views. Otherwise the index stays, so choosing the same
     * entry again sends a new request.
     */
    private void setResolution(int index, String resolution) {
        api.setHisnetTriple("NORM_REC", "MEDIAMODE", resolution, new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        if (value.contains("Success")) {
                            mResolutionText.setText(resolutionList[index]);
                            tvRes.setText(resolutionList[index]);
                            resolutionIndex = index;
                            showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                        } else {
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                }
        );
    }

    /**
     * The icons switch to the new state before the camera answers. A reply containing Success
     * flips micEnabled, copies the state into AppConfig.PlaybackState.micEnabled and sets
     * ijk_record selected on mute. Any other reply, or an error, puts micEnabled back to its
     * previous value and reports the failure.
     */
    private void toggleMic() {
        showLoading(getResources().getString(R.string.main_loading));
        if (micEnabled) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));


            api.setHisnetParams("AUDIO","0", new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    hideLoading();
                    if (value.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConfig.PlaybackState.micEnabled = false;
                        micEnabled = !micEnabled;
                    } else {
                        micEnabled = true;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    hideLoading();
                    micEnabled = true;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));

            api.setHisnetParams("AUDIO","1", new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    hideLoading();
                    if (value.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConfig.PlaybackState.micEnabled = true;
                        micEnabled = true;
                    } else {
                        micEnabled = false;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    hideLoading();
                    micEnabled = false;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * Observer for viewModel.getCurrent. A null value changes nothing; otherwise both mic icons
     * and micEnabled follow the value, so the next toggleMic sends the opposite setting.
     */
    private void onMicStateChanged(Boolean audioState) {
        if (audioState != null) {
            if (audioState) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            micEnabled = audioState;
        }
    }

    /**
     * Uses the same sdstatus switch as openGallery: only "1" shows the loading tip and sends stop
     * or start depending on isRecording; "0" shows the live_no_tf warning and 2 to 4 show the card
     * warning.
     */
    private void toggleRecord() {
         switch (String.valueOf(AppConfig.defaultResolution)) {
             case "0":
                 showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                 break;
             case "1":
                 showLoading(getResources().getString(R.string.main_loading));
                 if (isRecording) {
                     sendRecordCommand("stop");
                 } else {
                     sendRecordCommand("start");
                 }
                 break;
             case "2":
             case "3":
             case "4":
                 showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                 break;
             default:
                 break;
        }
    }

    /**
     * Called from onStart; with a null URL it does nothing. onResume's startVideoPlayer then
     * builds a new engine on the same view.
     */
    private void startPlayback() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }


    /**
     * Toggles between the portrait layout and the fullscreen landscape layout.
     */
    private void toggleFullScreen() {
        // While recording, the split loop is cancelled and a new recordTimeCouter reading restarts
        // the timers. Unlike syncRecordTime, the remaining length comes from splitTimeSeconds: a
        // length of 60 with a count of 45 gives a 15-second loop. The layout swap below does not
        // wait for this reply and uses the previous recordElapsed.
        if (isRecording) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            api.getHisnetRoot(new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    Map<String, String> sdMap = new TreeMap<>();
                    parseVarAssignments(value, sdMap);
                    recordElapsed = Integer.parseInt(Objects.requireNonNull(sdMap.get("recordTimeCouter")));
                    setRecordTimer(recordElapsed);
                    if (splitTimeSeconds != 0) {
                        scheduleSplitLoop(Math.max(0, splitTimeSeconds - recordElapsed));
                    }
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });
        }
        // Entering landscape: isPortrait is still true, so setTopBarVisibility hides linear_rec,
        // setBottomBarVisibility shows it, and resetRecordUi hides it again while also stopping
        // the timers and cancelling the loop. When recording, the landscape icon and timers are
        // set back afterwards.
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setTopBarVisibility(View.GONE);
            setBottomBarVisibility(View.VISIBLE);
            resetRecordUi();

            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                setRecordTimer(recordElapsed);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }

            // Flipped only now, after the helpers above have read the portrait value.
            isPortrait = !isPortrait;
        } else {
            // Leaving landscape: isPortrait is false here, so the helpers leave linear_rec alone,
            // and showRecordingUi shows it only when recording. SystemClock.sleep blocks the
            // calling thread for 700 ms before the window leaves fullscreen and the orientation is
            // locked to portrait.
            setTopBarVisibility(View.VISIBLE);
            setBottomBarVisibility(View.GONE);
            if (isRecording) {
                showRecordingUi();
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                setRecordTimer(recordElapsed);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }
            android.os.SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    /**
     * Portrait views; linear_rec follows only while isPortrait is true.
     */
    private void setTopBarVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Landscape overlay views; linear_rec follows only while isPortrait is true.
     */
    private void setBottomBarVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }


    /**
     * Sets each chronometer's base to now minus second * 1000 ms, so it shows that many seconds as
     * already elapsed and counts on: second = 125 shows 02:05. The portrait and landscape timers
     * always get the same base.
     */
    private void setRecordTimer(int second) {
        mTimer.setBase(SystemClock.elapsedRealtime() + second * -1000);
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + second * -1000);
        mLiveVideoTimeH.start();
    }

    /**
     * A base of now shows 00:00, and stop freezes the display there.
     */
    private void stopRecordTimer() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * Builds a scalars Retrofit service for the camera's fixed base address and sends three concat
     * chains plus three single requests. concat subscribes to its sources one after another, so
     * replies arrive in request order and the step counters can name each reply. An error ends the
     * rest of its chain and reaches the error lambda, which only logs. The parameter viewModel
     * hides the field of the same name, and onStart passes the field. modelParseStep is shared
     * with openCameraSettings, which resets it for its own chain.
     */
    @SuppressLint("CheckResult")
    public void loadSettings(HiViewModel viewModel){
        CameraApi cameraApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);

        Observable<String> getWifiConfig = cameraApi.getWifi();

        Observable<String> getRecMode = cameraApi.getCamParam("NORM_REC","MEDIAMODE");

        Observable<String> getScreenDormant = cameraApi.getCommParam("SCREEN_DORMANT");

        Observable<String> getGsrSensitivity = cameraApi.getCommParam("GSR_SENSITIVITY");

        Observable<String> getLdcStatus = cameraApi.getCamParam("NORM_REC","LDC");

        Observable<String> getOsdStatus = cameraApi.getCamParam("NORM_REC","OSD");

        Observable<String> getAudioCmd = cameraApi.getCommParam("AUDIO");

        Observable<String> getEncodeStream = cameraApi.getCamParam("NORM_REC","ENC_PAYLOAD_TYPE");

        Observable<String> getBootCmd = cameraApi.getCommParam("BOOTSOUND");

        Observable<String> getGSRParkingSync = cameraApi.getCommParam("GSR_PARKING");

        Observable<String> getLapseInterval = cameraApi.getCommParam("LAPSE_INTERVAL");

        // The eleven requests are grouped into three chains of four, three and four replies,
        // counted by wifiParseStep, modelParseStep and recordParseStep. The chains run side by
        // side; only the order inside each chain is fixed.
        Observable<String> wifiReplies = Observable.concat(getWifiConfig, getRecMode, getScreenDormant, getGsrSensitivity);

        Observable<String> modelReplies = Observable.concat(getLdcStatus, getOsdStatus, getAudioCmd);

        Observable<String> recordReplies = Observable.concat(getEncodeStream, getBootCmd, getGSRParkingSync, getLapseInterval);

        // Reset before subscribing, so each call counts its replies from step 1.
        wifiParseStep = 0;
        modelParseStep = 0;
        recordParseStep = 0;

        wifiReplies.compose(RxSchedulers.applySchedulers()).subscribe(reply ->{
            // Step 1 is the Wi-Fi reply. SSID, key and channel are copied into
            // ZaldaTiaPresenter.wifiInfo; a key missing from the reply is stored as null.
            if (++wifiParseStep==1){
                Map<String, String> controlState = new TreeMap<>();
                parseVarAssignments(reply, controlState);
                if(reply != null){
                    ZaldaTiaPresenter.wifiInfo.setWifissid(controlState.get("wifissid"));
                    ZaldaTiaPresenter.wifiInfo.setWifiPassword(controlState.get("wifikey"));
                    ZaldaTiaPresenter.wifiInfo.setWifichannel(controlState.get("wifichannel"));
                }

            }else if (wifiParseStep==2 || wifiParseStep==3){
                // Step 2 is MEDIAMODE, matched against the hi_resolution_list_s_zx array. The
                // first match sets videoWidth, and no match leaves it unchanged. Steps 2 and
                // 3 are both also matched against the duration list below.
                if (wifiParseStep==2 && parseValueField(reply) != null) {
                    List<String> resolutionNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    for (int i=0;resolutionNames.size()>i;i++){
                        if (resolutionNames.get(i).equals(parseValueField(reply))) {
                            AppConfig.PlaybackState.videoWidth = i;
                            break;
                        }
                    }
                }

                // Steps 2 and 3, MEDIAMODE and SCREEN_DORMANT, are both searched here. Step 3
                // arrives later, so its match overwrites a videoHeight set at step 2.
                if (parseValueField(reply) != null) {
                    List<String> durationNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i=0;durationNames.size()>i;i++){
                        if (durationNames.get(i).equals(parseValueField(reply))) {
                            AppConfig.PlaybackState.videoHeight = i;
                            break;
                        }
                    }
                }
            }else if (wifiParseStep == 4){
                // Step 4 is GSR_SENSITIVITY. The loop has no break, so the last equal entry wins;
                // no match leaves frameRate unchanged.
                if (parseValueField(reply) != null) {
                    List<String> sensitivityNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    for (int i=0;sensitivityNames.size()>i;i++){
                        if (sensitivityNames.get(i).equals(parseValueField(reply)))
                            AppConfig.PlaybackState.frameRate = i;
                    }
                }
            }
        }, splitError ->{
            CalveRelLog.errorTagged("ltnq", splitError.toString());
        });

        modelReplies.compose(RxSchedulers.applySchedulers()).subscribe(reply -> {
            // Step 1 is LDC: "ON" sets hdrEnabled, "OFF" clears it, and any other value or a null
            // field leaves it unchanged.
            if (++modelParseStep == 1){
                if (parseValueField(reply) != null) {
                    switch (parseValueField(reply)){
                        case "ON":
                            AppConfig.PlaybackState.hdrEnabled = true;
                            break;
                        case "OFF":
                            AppConfig.PlaybackState.hdrEnabled = false;
                            break;
                    }
                }
            }else if (modelParseStep == 2){
                // Step 2 is OSD: "1" sets gpsEnabled and "0" clears it.
                if (parseValueField(reply) != null) {
                    switch (parseValueField(reply)){
                        case "0":
                            AppConfig.PlaybackState.gpsEnabled = false;
                            break;
                        case "1":
                            AppConfig.PlaybackState.gpsEnabled = true;
                            break;
                    }
                }
            }else if (modelParseStep == 3){
                // Step 3 is AUDIO. The view model gets true only for "1", which reaches
                // onMicStateChanged and the mic icons, while PlaybackState.micEnabled changes only
                // for "0" or "1".
                if (parseValueField(reply) != null) {
                    viewModel.getCurrent().setValue(parseValueField(reply).equals("1"));
                    switch (parseValueField(reply)) {
                        case "0":
                            AppConfig.PlaybackState.micEnabled = false;
                            break;
                        case "1":
                            AppConfig.PlaybackState.micEnabled = true;
                            break;
                    }
                }
            }
        }, parseError2 -> CalveRelLog.errorTagged("ltnq", parseError2.toString()));

        recordReplies.compose(RxSchedulers.applySchedulers()).subscribe(s -> {
            // Step 1 is ENC_PAYLOAD_TYPE: H264 stores 0 and H265 stores 1 in brightness, and other
            // codecs leave it unchanged.
            if (++recordParseStep==1){
                if (parseValueField(s) != null) {
                    switch (parseValueField(s)){
                        case "H264":AppConfig.PlaybackState.brightness = 0;break;

                        case "H265":AppConfig.PlaybackState.brightness = 1;break;
                    }
                }
            }else if (recordParseStep==2){
                // Step 2 is BOOTSOUND: "1" sets loopRecord and "0" clears it.
                if (parseValueField(s) != null) {
                    switch (parseValueField(s)) {
                        case "0":
                            AppConfig.PlaybackState.loopRecord = false;
                            break;
                        case "1":
                            AppConfig.PlaybackState.loopRecord = true;
                            break;
                    }
                }
            }else if (recordParseStep==3){
                // Step 3 is GSR_PARKING, matched against the sensitivity list into contrast; step
                // 4 is LAPSE_INTERVAL, matched against the reduction list into volume. Neither
                // loop breaks, so when a name repeats the last index wins; no match leaves the
                // field unchanged.
                if (parseValueField(s) != null) {
                    List<String> sensitivityNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    for (int i=0;sensitivityNames.size()>i;i++){
                        if (sensitivityNames.get(i).equals(parseValueField(s)))
                            AppConfig.PlaybackState.contrast = i;
                    }
                }
            }else if (recordParseStep==4){
                if (parseValueField(s) != null) {
                    List<String> reductionNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_reduction_list_s));
                    for (int i=0;reductionNames.size()>i;i++){
                        if (reductionNames.get(i).equals(parseValueField(s)))
                            AppConfig.PlaybackState.volume = i;
                    }
                }
            }
        }, parseError3 -> CalveRelLog.errorTagged("ltnq", parseError3.toString()));

        // Reads REC_SPLIT_TIME and stores its position in the duration list into
        // batteryLevel.
        api.setHisnetValue("REC_SPLIT_TIME",new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // This loop has no break either, so the last equal name decides the stored index.
                if (parseValueField(value) != null) {
                    List<String> durationNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i=0;durationNames.size()>i;i++){
                        if (durationNames.get(i).equals(parseValueField(value)))
                            AppConfig.PlaybackState.batteryLevel = i;
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });

        // Fills CalveRelApplication.hiSettingTopics; a null bean leaves the previous value.
        api.getHiSettingList(new BaseObserver<HiSettingListBean>() {
            @Override
            protected void handleValue(HiSettingListBean settingList) {
                if (settingList != null)
                    CalveRelApplication.hiSettingTopics = settingList.getMainTopic();
            }

            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            }
        });

        // Fills CalveRelApplication.hiCurrentValues; a null bean leaves the previous value.
        api.getHiSetting(new BaseObserver<HiGetSettingBean>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleValue(HiGetSettingBean getSetting) {
                if (getSetting != null)
                    CalveRelApplication.hiCurrentValues = getSetting.getCurrentValues();
            }
        });
    }

    /**
     * Each call makes a new IjkPlayer configured with AppConfig.retryCount, renders it through a
     * SurfaceView, sets the stream URL and starts playback. It runs from initData, onResume and
     * the -1 state branch, and only the first call adds this activity as state listener. The
     * spinner stays until state 3 is reported.
     */
    protected void startVideoPlayer() {
        showProgress();
        // Use the IJK player engine
        IjkPlayer mediaPlayer = new IjkPlayer(this);
        mediaPlayer.setVideoConfiguration(AppConfig.retryCount);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mediaPlayer)
                .build();
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (listenerAdded) {
            // Listen for playback state changes
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAdded = !listenerAdded;
        }
    }

    /**
     * Starts the background services, then sends the same "start" command that sendRecordCommand
     * uses and reads the camera state from its reply. loadSettings, the motion flag check and
     * startPlayback run at once and do not wait for that reply. An error only resets the record
     * views and leaves isRecording as it was.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startBackgroundServices();
        api.queryHisnetSingle("start", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // Drops the first 14 characters and takes the text between the first and second
                // double quotes, so a remainder of a="x_ready" yields x_ready. A state ending in
                // "ready" counts as idle and clears AppConfig.motionDetected; any other state
                // shows the recording look. A reply shorter than 14 characters, or one with no
                // quote, throws.
                String state = value.substring(14).split("\"")[1];
                if (state.endsWith("ready")) {
                    AppConfig.motionDetected = false;
                    AppConfig.connected = true;
                    resetRecordUi();
                    isRecording = false;
                } else {
                    showRecordingUi();
                    isRecording = true;
                }
            }

            @Override
            protected void handleError(Throwable e) {
                resetRecordUi();
            }
        });
        // loadSettings runs on every onStart, so returning to this screen re-reads all cached
        // settings.
        loadSettings(viewModel);
        if (AppConfig.motionDetected) {
            showRecordingUi();
        }
        startPlayback();
    }

    /**
     * Prepares and opens CameraSettingsActivity unless urgentRecording is set. isRecording is set
     * true first, even when AppConfig.deviceName is null and nothing else happens. The resolution
     * labels go to AppConfig.PlaybackState.resolutionOptions. Calverel models re-read four
     * NORM_REC settings before stopping; other models stop and then refresh the current values.
     * Each path that opens settings clears needsRefresh and finishes this activity.
     */
    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        if (!urgentRecording) {
            isRecording = true;
            if (AppConfig.deviceName != null) {
                AppConfig.PlaybackState.resolutionOptions = resolutionList;
                showLoading(getResources().getString(R.string.main_loading));
                if (isCalverelModel(AppConfig.deviceName)) {
                    CameraApi cameraApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> getCamParam1 = cameraApi.getCamParam("NORM_REC","LDC");

                    Observable<String> getCamParam2 = cameraApi.getCamParam("NORM_REC","MEDIAMODE");

                    Observable<String> getCamParam3 = cameraApi.getCamParam("NORM_REC","OSD");

                    Observable<String> getCamParam4 = cameraApi.getCamParam("NORM_REC","ENC_PAYLOAD_TYPE");

                    Observable<String> concat = Observable.concat(getCamParam1, getCamParam2, getCamParam3, getCamParam4);

                    // Reset so this chain counts LDC, MEDIAMODE, OSD and ENC_PAYLOAD_TYPE as steps
                    // 1 to 4; loadSettings uses the same counter for its own chain.
                    modelParseStep = 0;
                    concat.compose(RxSchedulers.applySchedulers()).subscribe(s -> {
                        if (++modelParseStep == 1) {
                            if (parseValueField(s) != null) {
                                switch (parseValueField(s)) {
                                    case "ON":
                                        AppConfig.PlaybackState.hdrEnabled = true;
                                        break;
                                    case "OFF":
                                        AppConfig.PlaybackState.hdrEnabled = false;
                                        break;
                                }
                            }
                        } else if (modelParseStep == 2) {
                            // Step 2 stores the raw MEDIAMODE value in mediaPath and chooses the
                            // table for videoWidth by firmware prefix. GS63S-ZX firmware uses the
                            // _en list only for GS63S device names and otherwise has no table,
                            // leaving videoWidth unchanged. GS63E-Xblitz sets it to
                            // resolutionIndex and then searches resolutionList, so a match
                            // overwrites it. Other firmware uses the _zx list.
                            AppConfig.PlaybackState.mediaPath = parseValueField(s);
                            String[] resolutions = null;
                            if (AppConfig.firmwareVersion.startsWith("GS63S-ZX")) {
                                if (AppConfig.deviceName.startsWith("GS63S")) {
                                    resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                                }
                            } else if (AppConfig.firmwareVersion.startsWith("GS63E-Xblitz")) {
                                resolutions = resolutionList;
                                AppConfig.PlaybackState.videoWidth = resolutionIndex;
                            } else {
                                resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                            }
                            if (parseValueField(s) != null && resolutions != null) {
                                for (int i = 0; resolutions.length > i; i++) {
                                    if (resolutions[i].equals(parseValueField(s))) {
                                        AppConfig.PlaybackState.videoWidth = i;
                                        break;
                                    }
                                }
                            }
                        } else if (modelParseStep == 3) {
                            // Steps 3 and 4, OSD and ENC_PAYLOAD_TYPE, update gpsEnabled and
                            // brightness the same way loadSettings does.
                            if (parseValueField(s) != null) {
                                switch (parseValueField(s)) {
                                    case "0":
                                        AppConfig.PlaybackState.gpsEnabled = false;
                                        break;
                                    case "1":
                                        AppConfig.PlaybackState.gpsEnabled = true;
                                        break;
                                }
                            }
                        } else if (modelParseStep == 4) {
                            if (parseValueField(s) != null) {
                                switch (parseValueField(s)) {
                                    case "H264":
                                        AppConfig.PlaybackState.brightness = 0;
                                        break;
                                    case "H265":
                                        AppConfig.PlaybackState.brightness = 1;
                                        break;
                                }
                            }
                        }
                    }, e -> {
                        CalveRelLog.errorTagged("ltnq", e.toString());
                    });

                    // A separate MEDIAMODE request also writes videoWidth, from the _zx list or
                    // from resolutionIndex on GS63E-Xblitz, so whichever write runs last decides
                    // the value.
                    api.setHisnetPair("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String value) {
                            if (parseValueField(value) != null) {
                                if (!AppConfig.firmwareVersion.startsWith("GS63E-Xblitz")) {
                                    List<String> resolutionNames = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                    for (int i = 0; resolutionNames.size() > i; i++) {
                                        if (resolutionNames.get(i).equals(parseValueField(value))) {
                                            AppConfig.PlaybackState.videoWidth = i;
                                            break;
                                        }
                                    }
                                } else
                                    AppConfig.PlaybackState.videoWidth = resolutionIndex;
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {
                        }
                    });
                    // V380 and KPT devices request the device info twice, the first reply only
                    // starting the second. A brecing value of "true" sends stop before settings
                    // open, and any other value opens them directly. Errors of both device-info
                    // requests are ignored.
                    if (AppConfig.deviceName.startsWith("V380") || AppConfig.deviceName.startsWith("KPT")) {
                        api.getHisnetDeviceInfo(new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                            }

                            @Override
                            protected void handleValue(String value) {
                                api.getHisnetDeviceInfo(new BaseObserver<String>() {
                                    @Override
                                    protected void handleValue(String value) {
                                        Map<String, String> sdMap = new TreeMap<>();
                                        parseVarAssignments(value, sdMap);
                                        if (Objects.equals(sdMap.get("brecing"), "true")) {
                                            api.queryHisnetSingle("stop", new BaseObserver<String>() {
                                                @Override
                                                protected void handleError(Throwable e) {
                                                    hideLoading();
                                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                                }

                                                @Override
                                                protected void handleValue(String value) {
                                                    hideLoading();
                                                    needsRefresh = false;
                                                    openActivity(CameraSettingsActivity.class);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                }
                                            });
                                        } else {
                                            hideLoading();
                                            needsRefresh = false;
                                            openActivity(CameraSettingsActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {

                                    }
                                });
                            }
                        });
                    } else {
                        // Other calverel models always send stop before opening settings. A failed
                        // stop keeps the user on this page with an error toast.
                        api.queryHisnetSingle("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                                hideLoading();
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleValue(String value) {
                                hideLoading();
                                needsRefresh = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        });
                    }
                } else {
                    // Non-calverel models stop recording, then refresh
                    // CalveRelApplication.hiCurrentValues before settings open. The old map is
                    // cleared first, so a null bean leaves it empty.
                    api.queryHisnetSingle("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            hideLoading();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleValue(String value) {
                            api.getHiSetting(new BaseObserver<HiGetSettingBean>() {
                                @Override
                                protected void handleError(Throwable e) {
                                    hideLoading();
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }

                                @Override
                                protected void handleValue(HiGetSettingBean getSetting) {
                                    hideLoading();
                                    CalveRelApplication.hiCurrentValues.clear();
                                    if (getSetting != null)
                                        CalveRelApplication.hiCurrentValues = getSetting.getCurrentValues();
                                    needsRefresh = false;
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

    /**
     * Runs for LiveHiHandler message 7. The camera_f icon is set at once, before the reply
     * arrives. A BLACK_VIEW value of OFF clears AppConfig.loggedIn, sets cameraDisabled, disables
     * mPicInPic and greys mTvLiveText; any other value enables mPicInPic again and clears
     * cameraDisabled. Both the reply and an error dismiss the tip.
     */
    private void refreshBlackViewState() {
        showLoading(getResources().getString(R.string.note_rear_camera));

        BaseObserver<String> result = new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> keyValue = new TreeMap<>();
                parseVarAssignments(value, keyValue);
                if (Objects.equals(keyValue.get("value"), "OFF")) {
                    AppConfig.loggedIn = false;
                    cameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    cameraDisabled = false;
                }
                TipDialog.dismiss();
            }

            @Override
            protected void handleError(Throwable e) {
                TipDialog.dismiss();
            }
        };
        api.setHisnetPair("NORM_REC", "BLACK_VIEW", result);

        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);

    }

    /**
     * Receives camera socket events posted on RxBus code 9002. Text containing BindException also
     * sets MessageService.suppressErrorReport and opens a dialog whose OK button unregisters and
     * leaves; the text is then parsed as a HiSocketMessage like any other event. Each known
     * eventid becomes a handler message: reboot 1, STATEMNG_START 3, STATEMNG_STOP 4, EMR begin 5,
     * EMR end 6, plug change 7, and motion state 9 carrying arg1. Unknown ids are dropped.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String eventMessage) {
        if (eventMessage.contains("BindException")){
            MessageService.suppressErrorReport = true;
            DialogHelper.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_socket_port),getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        unregisterSocket();
                        return false;
                    });
        }
        CalveRelLog.debugTagged("kaka Socket", eventMessage);
        Gson gson = new Gson();
        HiSocketMessage hiSocketMessage = gson.fromJson(eventMessage, HiSocketMessage.class);
        CalveRelLog.debugTagged("kaka Socket eventid", hiSocketMessage.getEventid());
        String eventId = hiSocketMessage.getEventid();

        switch (eventId) {
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;
            case "STATEMNG_SYSTEM_REBOOT":
                handler.sendEmptyMessage(1);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                Message msg = new Message();
                msg.what = 9;
                msg.obj = hiSocketMessage.getArg1();
                handler.sendMessage(msg);
                break;
            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;
            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;
            default:
                break;
        }
    }

    /**
     * Two chained requests: the first reads the current MEDIAMODE into currentResolution, and the
     * second reads the capability text. A capability of exactly 1080P30 sets AppConfig.loggedIn
     * and shows it, keeping resolutionList. Otherwise the list becomes the comma-split capability,
     * and the entry equal to the current mode sets resolutionIndex and both labels. For example,
     * capability 2160P30,1440P30 with current 1440P30 gives index 1, and on KPT devices the list
     * then reads 4K UHD, 1440P30. No match keeps the old index and labels. Errors are ignored.
     */
    private void refreshResolution() {
        api.setHisnetPair("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        CalveRelLog.debugTagged("ltnq 获取当前分辨率", parseValueField(value));
                        currentResolution = parseValueField(value);
                            api.setHisnetAlias("NORM_REC", "MEDIAMODE",new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String value) {
                                    Map<String, String> sdMap = new TreeMap<>();
                                    parseVarAssignments(value, sdMap);
                                    CalveRelLog.debugTagged("ltnq 获取ALL分辨率", sdMap.get("capability"));
                                    if (Objects.equals(sdMap.get("capability"), "1080P30")) {
                                        AppConfig.loggedIn = true;
                                        mResolutionText.setText(sdMap.get("capability"));
                                        tvRes.setText(sdMap.get("capability"));
                                    } else {
                                        resolutionList = null;
                                        resolutionList = Objects.requireNonNull(sdMap.get("capability")).split(",");
                                        for (int i = 0; i < resolutionList.length; i++) {
                                            if (resolutionList[i].equals(currentResolution)) {
                                                resolutionIndex = i;
                                                // KPT devices show 2160P30 as "4K UHD".
                                                if (AppConfig.deviceName.startsWith("KPT")) {
                                                    if (resolutionList[i].equals("2160P30")) {
                                                        mResolutionText.setText("4K UHD");
                                                        tvRes.setText("4K UHD");
                                                    } else {
                                                        mResolutionText.setText(resolutionList[i]);
                                                        tvRes.setText(resolutionList[i]);
                                                    }
                                                } else {
                                                    mResolutionText.setText(resolutionList[i]);
                                                    tvRes.setText(resolutionList[i]);
                                                }
                                            }
                                        }
                                        if (AppConfig.deviceName.startsWith("KPT")) {
                                            resolutionList[0] = "4K UHD";
                                        }
                                    }

                                }

                                @Override
                                protected void handleError(Throwable e) {
                                }
                            });
                    }

                    @Override
                    protected void handleError(Throwable e) {}
                }
        );
    }

    /**
     * Sends unregister with AppConfig.pendingMessage. A reply posts 6 on RxBus code 10008 before
     * leaving, while an error leaves without posting; both end in exitActivity.
     */
    private void unregisterSocket() {
        api.setHisnetOption("unregister", AppConfig.pendingMessage, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value)
            {
                RxBus.getDefault().post(10008, 6);
                exitActivity();
            }
            @Override
            protected void handleError(Throwable e) {
                exitActivity();
            }
        });
    }

    /**
     * Used for non-calverel models: queries PLAYBACK, then sets APP_SET_PAGE to 1 and opens
     * HiCameraPhotosActivity, finishing this activity. A failed APP_SET_PAGE shows a toast and
     * dismisses LoadingDialog.
     */
    private void openPhotoAlbum() {
        api.queryHisnetByName("PLAYBACK", new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        api.setHisnetParams("APP_SET_PAGE", "1", new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String value) {
                                hideLoading();
                                openActivity(HiCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                                LoadingDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    protected void handleError(Throwable e) {
                        hideLoading();
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }
        );
    }

    /**
     * Sends start or stop. Any reply counts as success without its text being checked: start sets
     * isRecording and the recording look, and stop clears it and resets the record views. An error
     * shows the setting-error tip and puts the state back to what it was before the tap, so a
     * failed stop leaves isRecording true.
     */
    private void sendRecordCommand(String command) {
        api.queryHisnetSingle(command, new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        hideLoading();
                        if (command.equals("start")) {
                            isRecording = true;
                            ijk_record.setText(R.string.live_video_stop);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                            showRecordingUi();
                        } else {
                            isRecording = false;
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                            resetRecordUi();
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        if (command.equals("start")) {
                            isRecording = false;
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                        } else {
                            isRecording = true;
                            ijk_record.setText(R.string.live_video_stop);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                        }
                    }
                }
        );
    }

    /**
     * Records the frame height before any fullscreen change, disables mSwitch and shows the
     * loading tip, which the setHisnetIndex reply or error later dismisses. It then fires
     * top-level requests that do not wait for one another: clock and time zone, preview camera,
     * card status, BLACK_VIEW and the file-type list, followed by syncRecordTime. Their replies
     * can arrive in any order.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        savedFrameHeight = frameLayout.getLayoutParams().height;
        mSwitch.setEnabled(false);
        firstFrameShown = false;
        showLoading(getResources().getString(R.string.main_loading));

        // Calverel models hide both timers, although they still run.
        if (isCalverelModel(AppConfig.deviceName)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        try {
            // Load failures are printed and not rethrown.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
            gifImageView.setImageDrawable(gifFromResource);
            gifImageView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));

        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);

        // Sends the current timestamp and time zone name to the camera; the reply and any error
        // are only logged.
        api.sendHisnetCommand(currentTimestamp(), getTimeZoneName(), new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                CalveRelLog.errorTagged("nq",value);
            }

            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("nq",String.valueOf(e));
            }
        });

        api.getHisnetVersion(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                Map<String, String> sdMap = new TreeMap<>();
                parseVarAssignments(value, sdMap);
                previewCamId = sdMap.get("previewcamid");
                // previewCamId must be a number; parseInt on null or any other text throws.
                api.setHisnetIndex(Integer.parseInt(previewCamId), new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        if (fileBrowseUrl != null)
                            video_view.setUrl(fileBrowseUrl);
                        hideLoading();
                        refreshResolution();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        hideLoading();
                    }
                });
                if (previewCamId.equals("0")) {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                } else {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });

        api.getHisnetConfig(new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String value) {
                        Map<String, String> sdMap = new TreeMap<>();
                        parseVarAssignments(value, sdMap);
                        String sdStatus = sdMap.get("sdstatus");
                        CalveRelLog.debugTagged("ltnq SD卡状态", sdStatus + " 正常");
                        // Stored even when null, and openGallery and toggleRecord switch on this
                        // text. "0" shows the live_no_tf warning, "1" enables recording features
                        // through AppConfig.motionDetected, and 2 to 4 show the card warning. Both
                        // non-1 cases set isRecording false and reset the record views.
                        AppConfig.defaultResolution = sdStatus;
                        if (sdStatus != null) {
                            switch (sdStatus) {
                                case "0":
                                    AppConfig.motionDetected = false;
                                    AppConfig.connected = false;
                                    isRecording = false;
                                    resetRecordUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                                    ijk_record.setText(R.string.live_video_start);
                                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                                    showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                                    break;
                                case "1":
                                    AppConfig.motionDetected = true;
                                    AppConfig.connected = true;
                                    showRecordingUi();
                                    ijk_img_sd_no.setVisibility(View.GONE);
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppConfig.motionDetected = false;
                                    AppConfig.connected = true;
                                    isRecording = false;
                                    resetRecordUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                                    ijk_record.setText(R.string.live_video_start);
                                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                                    showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                    }
                }
        );

        viewModel.getCurrent().observe(this, audioState -> onMicStateChanged(audioState));

        api.setHisnetPair("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // A reply containing the text 2222 is handled like OFF without being parsed.
                // Unlike refreshBlackViewState, a value other than OFF does not re-enable
                // mPicInPic here.
                if (value.contains("2222")){
                    cameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                }else{
                    Map<String, String> keyValue = new TreeMap<>();
                    parseVarAssignments(value, keyValue);
                    if (Objects.equals(keyValue.get("value"), "OFF")) {
                        cameraDisabled = true;
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    } else {
                        cameraDisabled = false;
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });

        api.getHisnetSummary(new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // The comma-split capability becomes AppConfig.presetNames. A null reply or an
                // error uses the fixed list; String.split drops the trailing empty string, so that
                // list has six names. A reply without a capability key throws at split.
                if (value != null) {
                    Map<String, String> sdMap = new TreeMap<>();
                    parseVarAssignments(value, sdMap);
                    AppConfig.presetNames = sdMap.get("capability").split(",");
                    CalveRelLog.debugTagged("ltnq", "文件列表: " + sdMap.get("capability"));
                }else{
                    AppConfig.presetNames = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void handleError(Throwable e) {
                AppConfig.presetNames = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        syncRecordTime();
    }

    /**
     * Handles the message codes that rxBusEvent posts. It is built with the no-argument Handler
     * constructor, so it runs on the looper of the thread that created it in initData. The
     * activity is kept twice: activity serves as context for the intent and the progress dialog,
     * and activityRef is used for calls into the activity.
     */
    public static class LiveHiHandler extends Handler {
        Activity activity;
        WeakReference<LiveHiActivity> activityRef;

        LiveHiHandler(LiveHiActivity activity) {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1, from STATEMNG_SYSTEM_REBOOT, opens DialogActivity in a new task.
                case 1:
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityRef.get().startActivity(intent);
                    break;
                // Message 5, from STATEMNG_EMR_BEGIN, acts only while AppConfig.motionDetected is
                // true. It cancels the loop and re-syncs the timers; the remaining length is
                // splitTimeSeconds + 20 - count, floored at 0, so a length of 60 with a count of
                // 30 gives a 50-second loop. It then shows the recording look, clears isRecording
                // and shows a progress dialog with the live_urgent_now text.
                case 5:
                    if (AppConfig.motionDetected) {
                        activityRef.get().stopRecordTimer();
                        if (activityRef.get().disposable != null) {
                            activityRef.get().disposable.dispose();
                        }
                        activityRef.get().api.getHisnetRoot(new BaseObserver<String>() {
                            @Override
                            protected void handleValue(String value) {
                                Map<String, String> sdMap = new TreeMap<>();
                                parseVarAssignments(value, sdMap);
                                activityRef.get().recordElapsed = Integer.parseInt(Objects.requireNonNull(sdMap.get("recordTimeCouter")));
                                activityRef.get().setRecordTimer(activityRef.get().recordElapsed);
                                if (activityRef.get().splitTimeSeconds != 0) {
                                    activityRef.get().scheduleSplitLoop(Math.max(0, activityRef.get().splitTimeSeconds + 20 - activityRef.get().recordElapsed));
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                            }
                        });

                        activityRef.get().showRecordingUi();
                        activityRef.get().isRecording = false;
                        activityRef.get().hideLoading();

                        SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.IosType, activityRef.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                // Message 6, from STATEMNG_EMR_END, runs whatever the motion flag holds. It
                // re-syncs the timers without the 20 extra seconds, so a length of 60 with a count
                // of 30 gives 30 seconds, then dismisses the progress dialog and sets isRecording.
                case 6:
                    activityRef.get().stopRecordTimer();
                    if (activityRef.get().disposable != null) {
                        activityRef.get().disposable.dispose();
                    }
                    activityRef.get().api.getHisnetRoot(new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String value) {
                            Map<String, String> sdMap = new TreeMap<>();
                            parseVarAssignments(value, sdMap);
                            activityRef.get().recordElapsed = Integer.parseInt(Objects.requireNonNull(sdMap.get("recordTimeCouter")));
                            activityRef.get().setRecordTimer(activityRef.get().recordElapsed);
                            if (activityRef.get().splitTimeSeconds != 0) {
                                activityRef.get().scheduleSplitLoop(Math.max(0, activityRef.get().splitTimeSeconds - activityRef.get().recordElapsed));
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {
                        }
                    });

                    SYSDiaLogUtils.dismissProgress();
                    activityRef.get().isRecording = true;
                    break;
                // Message 7, from AHDMNG_PLUG_CHANGE, rechecks BLACK_VIEW while
                // AppConfig.motionDetected is true.
                case 7:
                    if (AppConfig.motionDetected) {
                        activityRef.get().refreshBlackViewState();
                        ToastUtils.showShortRes(R.string.note_rear_camera);
                    }
                    break;
                // Message 9, from MD_MOTIONSTATE_CHANGE, shows the recording look when arg1 equals
                // "1" and resets the record views for any other value.
                case 9:
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetRecordUi();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
