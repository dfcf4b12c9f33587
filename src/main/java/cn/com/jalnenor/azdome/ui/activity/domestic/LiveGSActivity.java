/*
 * Runs the live preview screen for a Wi-Fi camera. It plays an RTSP stream in an IjkVideoView and
 * uses ApiClient get/set requests for recording, snapshots, the microphone, resolution and camera
 * switching. On every resume, initLiveSetup chains seven camera queries with Observable.concat;
 * each step completes its emitter inside its reply callback, so the next query is sent only after
 * the previous one has answered or failed. Those replies fill streamUrl, hasRearCam, hasMiddleCam,
 * frontResolutions, currentResolution, micOff and isRecording, which the click handlers later
 * read. Camera push messages arrive through RxBus code 9003, and rxBusEvent turns each one into a
 * code handled by LiveMessageHandler on the main looper. SD card state is shared with other
 * screens through AppConfig statics, and settings data is shared through CalveRelApplication
 * statics.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.schedulers.Schedulers;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import app.config.AppConfig;
import app.dialog.XAlertDialog;
import logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.net.ApiClient;
import app.net.BaseObserver;
import picker.PickerDialog;
import ui.ActivityUtil;
import app.util.CalveRelLog;
import app.util.PrefsHelper;
import app.util.SlideAnimator;
import app.util.ToastUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnVideoViewStateChangeListener so that player state changes reach onPlayStateChanged.
 * It extends BaseCompatActivity, which supplies the layout, status bar, view and data setup hooks
 * overridden below.
 */
@SuppressLint("SetTextI18n")
public class LiveGSActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    /**
     * Allows one automatic resend of setRecordCommand after a request error. Any reply sets it
     * back to true, so each later command again gets one retry.
     */
    boolean retryOnce = true;
    /**
     * Preference store created in initData; fetchCameraValues writes every cmd/id pair of the
     * camera's current values into it.
     */
    private PrefsHelper cameraHelper;
    /**
     * Set by checkRearCam. Together with hasMiddleCam and streamUrl, it decides which camera the
     * switch button and handler code 4 select next.
     */
    private boolean hasRearCam;
    private boolean hasMiddleCam;
    /**
     * Last known resolution id. It comes from cmd 1002 in the current values, from the
     * Camera.Menu.VideoRes reply, or from a successful setVideoRes, and findSelectedIndex uses it
     * to preselect a picker row.
     */
    private String currentResolution;
    /**
     * Filled by fetchCapability from the options of the capability item with cmd 1002. It stays
     * null until that reply arrives, and while it is null the resolution button only shows a tip.
     */
    private String[] frontResolutions;
    private String[] rearResolutions;
    private String[] middleResolutions;
    /**
     * True while the screen is in portrait layout. It chooses between the two sets of control
     * panels in toggleControls, toggleFullScreen and onKeyDown.
     */
    private boolean isPortrait = true;
    /**
     * Frame height read from the inflated layout in initViews. When it is 0, leaving full screen
     * keeps the MATCH_PARENT size.
     */
    private int savedFrameHeight = 0;
    /**
     * Null until fetchCamId or switchCamera sets one of three fixed stream URLs. startPlayback
     * does nothing while it is null.
     */
    private String streamUrl;

    /**
     * A single client carries every request of this screen and is disposed in onDestroy.
     */
    private ApiClient cameraClient = new ApiClient();
    /**
     * Makes initPlayer add this activity as a state listener only on its first call, even though
     * initPlayer runs again after errors and resolution changes.
     */
    private boolean firstResume = true;
    /**
     * Starts true, so until the MJPEG status reply arrives, snapshots are allowed and settings,
     * gallery and resolution changes are refused.
     */
    private boolean isRecording = true;
    /**
     * Cleared in initViews. In play state 3, it is one of the two flags, the other being
     * AppConfig.audioEnabled, that allow the flash GIF to load.
     */
    private boolean showGif = false;
    private Disposable disposable;
    private Handler handler;
    private boolean controlsVisible = true;
    /**
     * toggleMic reads true as "show the off icons and send OFF" and then inverts it.
     * fetchCameraValues sets it to true when the camera reports 1009 as ON.
     */
    private boolean micOff = true;
    private ImmersionBar immersionBar;
    /**
     * Parsed from the getSdCardInfo reply in fetchStorageCount.
     */
    private int cameraMode = 0;
    private boolean pendingRecord = false;
    private String recordTag = "record";
    /**
     * ButterKnife binds these fields from activity_live. mLive, app_bar and mFunction form the
     * portrait controls, while mLinearHead, mLinearBottom and mMic_pic form the landscape overlays
     * that toggleFullScreen swaps in.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live_video)
    IjkVideoView video_view;
    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;
    @BindView(R.id.live_resolution_text)
    TextView mResolutionText;
    @BindView(R.id.live_tv_video_time)
    TextView mTimer;
    @BindView(R.id.live_progress)
    ImageView mProgress;
    @BindView(R.id.live_tv_video_time_h)
    TextView mLiveVideoTimeH;
    @BindView(R.id.tv_live_s_mode)
    TextImageView mTvModel;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(R.id.iv_camid)
    ImageView ivCamId;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.tv_live_resolution)
    TextImageView mLiveResolution;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.live_horizontal_screen)
    LinearLayout mHorizontal;
    @BindView(R.id.live_ll_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.domestic_live_view)
    LinearLayout mLive;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;
    @BindView(R.id.giv_domestic)
    GifImageView gifImageView;
    @BindView(R.id.tv_live_mic_v)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.cv_live_record)
    CardView mRecord;
    @BindView(R.id.linear_gif_rec)
    LinearLayout linear_rec;
    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.ll_live_shot_h)
    LinearLayout liveSnapshot;
    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.iv_live_mic)
    ImageView mMicImage;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.linearLayout_head)
    LinearLayout mLinearHead;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mVertical;

    /**
     * The two SD indicators are always set as a pair, one VISIBLE and one GONE, by
     * fetchStorageInfo, startRecording and handler code 3.
     */
    @BindView(R.id.live_iv_sd_card)
    ImageView ijk_img_sd;
    @BindView(R.id.live_iv_sd_card_no)
    TextImageView ijk_img_sd_no;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Gives the status bar the red domestic color with light icons and makes the content fit
        // the system windows.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The frame height is read here, before full screen replaces it with MATCH_PARENT, so
        // toggleFullScreen can restore it later.
        savedFrameHeight = frameLayout.getLayoutParams().height;

        // The handler is created on the main thread. rxBusEvent only posts to it after onResume
        // registers with RxBus.
        handler = new LiveMessageHandler(this);

        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);

        // Sets AppConfig.defaultQuality and the SD flags. The record and gallery buttons read
        // these flags, and the automatic recording in checkMjpegStatus reads defaultQuality.
        fetchStorageInfo();

        showGif = false;

        // Normally does nothing here because streamUrl is still null. Playback actually starts
        // when fetchCamId answers.
        startPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRepeat is false, so each resume can trigger automatic recording when the camera
        // reports that it is not recording.
        initLiveSetup(false);
        // Registration is paired with the unregister in onPause, so camera messages are handled
        // only while the screen is in the foreground.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is released while paused. On resume it restarts through initLiveSetup, where
        // fetchCamId calls startPlayback.
        video_view.stopPlayback();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The Wi-Fi monitor service is started on every onStart. exitLive and exitActivity stop
        // it.
        startWifiService();
    }

    private void startWifiService() {
        Intent wifiMonitorIntent1 = new Intent(this, WiFiMonitorService.class);
        wifiMonitorIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiMonitorIntent1);
    }

    @Override
    protected void initData() {
        super.initData();
        // The helper must exist before the fetchCameraValues reply arrives, because that reply
        // writes every value into it.
        cameraHelper = new PrefsHelper(CalveRelApplication.getContext2(), true);

        // Builds the IjkPlayer and registers the state listener. The stream URL is applied later
        // by startPlayback.
        initPlayer();

    }

    @OnClick({R.id.live_back, R.id.live_vertical_screen, R.id.live_horizontal_screen, R.id.ijk_back,
            R.id.tv_live_snap, R.id.ll_live_shot_h, R.id.tv_live_record_h, R.id.cv_live_record, R.id.cv_live_mic_v,
            R.id.ll_live_mic_h, R.id.cv_live_resolution, R.id.tv_live_resolution_h, R.id.cv_live_galley,
            R.id.cv_live_s_mode, R.id.frameLayout, R.id.cv_live_s_camera, R.id.ijk_settings})
    public void onViewClicked(View view) {
        // live_back and both screen buttons all toggle full screen, ijk_back leaves the screen,
        // and tapping the video frame shows or hides the controls.
        switch (view.getId()) {
            case R.id.live_back:
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                toggleFullScreen();
                break;
            case R.id.ijk_back:
                exitLive();
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                if (isFastDoubleClick()) return;
                captureImage();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastDoubleClick()) return;
                // AppConfig.motionDetected is set by fetchStorageInfo and cleared by SD errors or
                // unmount. Without it, recording is refused with the no-card toast.
                if (!AppConfig.motionDetected) {
                    showToast(R.string.live_no_tf);
                    return;
                }
                // Sends the opposite of the current state. isRecording itself changes only when
                // setRecordCommand gets an OK or an SD error reply.
                if (isRecording) {
                    setRecordCommand("recordoff");
                } else {
                    setRecordCommand("recordon");
                }
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMic(true);
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                // The resolution list is chosen by the current stream: the front URL uses
                // frontResolutions, the middle URL uses middleResolutions, and any other value,
                // including null, uses rearResolutions. A list with zero or one entry offers
                // nothing to pick, so only a tip is shown.
                if ("rtsp://192.168.1.1/liveRTSP/av4".equals(streamUrl)) {
                    if (frontResolutions == null || frontResolutions.length <= 1) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                        return;
                    }
                    showResolutionPicker(frontResolutions);
                } else if ("rtsp://192.168.1.1/liveRTSP/av6".equals(streamUrl)) {
                    if (middleResolutions == null || middleResolutions.length <= 1) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                        return;
                    }
                    showResolutionPicker(middleResolutions);
                } else {
                    if (rearResolutions == null || rearResolutions.length <= 1) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                        return;
                    }
                    showResolutionPicker(rearResolutions);
                }
                break;
            case R.id.cv_live_galley:
                if (isFastDoubleClick()) return;
                openGallery();
                break;
            case R.id.cv_live_s_mode:
                ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                break;
            case R.id.frameLayout:
                toggleControls();
                break;
            case R.id.cv_live_s_camera:
                // With both extra cameras, taps cycle front → rear2 → rear → front. The front URL
                // leads to rear2, whose middle URL leads to rear, whose rear URL leads back to
                // front. With only the rear camera, taps alternate between front and rear; with
                // only the middle camera, between front and rear2; with neither, the tap is
                // ignored.
                if (hasMiddleCam && hasRearCam) {
                    if (streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                        switchCamera("rear2");
                    } else if (streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av6")) {
                        switchCamera("rear");
                    } else {
                        switchCamera("front");
                    }
                } else if (!hasMiddleCam && hasRearCam) {
                    if (streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                        switchCamera("rear");
                    } else {
                        switchCamera("front");
                    }
                } else if (hasMiddleCam && !hasRearCam) {
                    if (streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                        switchCamera("rear2");
                    } else {
                        switchCamera("front");
                    }
                } else {
                    return;
                }
                break;
            case R.id.ijk_settings:
                if (isFastDoubleClick()) return;
                // Refused while recording (see openCameraSettings). Otherwise the settings data is
                // loaded and this screen finishes.
                openCameraSettings();
                break;
        }
    }

    /**
     * Portrait slides the single panel mLive off or on at the bottom. Landscape moves the three
     * overlays to their own edges. Each animation takes 300 ms, and controlsVisible flips each
     * time.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back first returns to portrait; only in portrait does it leave the screen.
        // Returning false means the key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitLive();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullScreen() {
        if (isPortrait) {
            // Portrait to landscape: fullscreen flag, sensor-driven landscape orientation and a
            // frame that fills the window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Both visibility calls run while isPortrait is still true. linear_rec is first set
            // GONE and then VISIBLE, so it ends up shown in landscape. The reverse branch runs
            // with isPortrait false and leaves linear_rec as it is.
            setTopBarVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);

            if (null != immersionBar) {
                immersionBar.fitsSystemWindows(false);
            }

            // The flip happens only after the visibility calls, because those calls read
            // isPortrait.
            isPortrait = !isPortrait;

        } else {
            // Landscape to portrait: the fullscreen flag is cleared and the orientation is locked
            // to portrait.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // restore the height measured before going full screen
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setTopBarVisibility(View.VISIBLE);
            setBottomVisibility(View.GONE);

            if (null != immersionBar) {
                immersionBar.fitsSystemWindows(true);
            }

            isPortrait = true;
        }
    }

    private void showResolutionPicker(String[] resItmmes) {
        // The resolution cannot be changed during recording; the user is asked to stop the video
        // first.
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }
        showResolutionDialog(resItmmes);
    }

    /**
     * Loads the capability list and the current values into CalveRelApplication statics before
     * opening settings. This activity finishes itself in each path that opens settings.
     */
    private void openCameraSettings() {
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }
        // Two requests are chained: the capability list first, then the current values inside its
        // success callback. If the list reply is null, nothing opens and the screen stays.
        cameraClient.getGsSettingList("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {
            @Override
            protected void handleValue(GsSettingListBean gsSettingListBean) {
                if (gsSettingListBean != null) {

                    cameraClient.getGsSetting("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                        @Override
                        protected void handleValue(GsGetSettingBean gsGetSettingBean) {
                            if (gsGetSettingBean != null) {
                                CalveRelApplication.gsSettingTopics = gsSettingListBean.getMainTopic();
                                CalveRelApplication.gsCurrentValues = gsGetSettingBean.getCurrentValues();

                                // finish follows the start so this screen leaves the stack, and
                                // the slide transition is applied to that change.
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }

                        // When the values request fails, only the topics are refreshed;
                        // gsCurrentValues keeps whatever an earlier request stored.
                        @Override
                        protected void handleError(Throwable t) {
                            CalveRelApplication.gsSettingTopics = gsSettingListBean.getMainTopic();

                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });

                }

            }

            @Override
            protected void handleError(Throwable t) {

                // When the capability request fails, settings still opens with whatever the
                // CalveRelApplication statics already hold.
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            }
        });
    }

    private void openGallery() {
        // The gallery needs the SD flag from fetchStorageInfo and a camera that is not recording.
        if (!AppConfig.motionDetected) {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
            return;
        }
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }

        openActivity(GsCameraPhotosActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The icons and the command reflect the state being switched to, before the camera confirms.
     * The reply from setSoundRecord only produces a toast and does not revert micOff. With send
     * false only the icons follow; the camera already has that state.
     */
    private void toggleMic(boolean send) {
        // Icons reflect micOff before the flip. For example, with micOff true: off icons are
        // shown, "OFF" is sent when send is true, and micOff becomes false.
        ijk_voice.setDrawableTop(ijk_voice, micOff ? R.mipmap.domestic_live_mic_off_r : R.mipmap.domestic_live_mic_on_r);
        if (micOff) {
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
        } else {
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
        }
        ijk_record.setSelected(micOff);
        if (send) {
            setSoundRecord(micOff ? "OFF" : "ON");
        }
        // The flip is last, so the next call shows and sends the opposite state.
        micOff = !micOff;

    }

    /**
     * Leaves without a custom transition. Unlike exitActivity, it first sends the unregister
     * command to the camera.
     */
    private void exitLive() {
        unregisterEvents();
        stopServices();
        finish();
    }

    private void initLiveSetup(boolean isRepeat) {
        List<Observable<Void>> tasks = new ArrayList<>();
        // Observable.create defers each request until concat subscribes to that step, which
        // happens only after the previous step has completed.
        Observable<Void> cameraValuesTask = Observable.create(emitter -> stepCameraValues(emitter));
        Observable<Void> videoResolutionTask = Observable.create(emitter -> stepVideoRes(emitter));
        Observable<Void> capabilityTask = Observable.create(emitter -> stepCapability(emitter));
        Observable<Void> camIdTask = Observable.create(emitter -> stepCamId(emitter));
        Observable<Void> mjpegTask = Observable.create(emitter -> stepMjpegStatus(isRepeat, emitter));
        Observable<Void> rearCamTask = Observable.create(emitter -> stepRearCam(emitter));
        Observable<Void> middleCamTask = Observable.create(emitter -> stepMiddleCam(emitter));
        // List order, not declaration order, sets the query sequence. The VideoRes reply comes
        // after current values and can overwrite the resolution text that cmd 1002 set.
        tasks.add(cameraValuesTask);
        tasks.add(camIdTask);
        tasks.add(videoResolutionTask);
        tasks.add(capabilityTask);
        tasks.add(mjpegTask);
        tasks.add(rearCamTask);
        tasks.add(middleCamTask);

        // run the queries one after another, each step completes its emitter when done
        Observable.concat(tasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    //region stepCameraValues
    private void stepCameraValues(ObservableEmitter<Void> emitter) {
        fetchCameraValues(emitter);
    }
//endregion

    //region stepVideoRes

    private void stepVideoRes(ObservableEmitter<Void> emitter) {
        fetchVideoRes(emitter);
    }
//endregion


    private void setRecordCommand(String command) {
        // The loading dialog shown here is closed by TipDialog.dismiss in both callbacks.
        ActivityUtil.showLoading(this, R.string.main_loading);

        cameraClient.queryCamConfig("set", "Video", command, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                retryOnce = true;
                TipDialog.dismiss();
                // Success is detected by "OK" anywhere in the reply text. The command that was
                // sent decides whether the recording or the idle state is shown.
                if (value.contains("OK")) {
                    if ("recordon".equals(command)) {
                        showRecordingState();
                        showRecordToast(true);
                        isRecording = true;
                    } else {
                        hidePlayStatus2();
                        showRecordToast(false);
                        isRecording = false;
                    }
                } else if (value.contains("SD card error") || value.contains("709")) {
                    CalveRelLog.debugFormat("SD\u5361\u95ee\u9898");
                    isRecording = false;
                    hidePlayStatus2();
                    showToast(R.string.live_no_tf);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
                // retry a failed command once
                if (retryOnce) {
                    retryOnce = false;
                    setRecordCommand(command);
                }
            }
        });
    }

    /**
     * Updates only the GIF, the text and the top icon. Unlike showRecordingState and
     * hidePlayStatus2, it leaves linear_rec, the landscape record icon and the snapshot label
     * alone.
     */
    private void updateRecordState(boolean isRecording) {
        gifImageView.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        ijk_record.setText(isRecording ? R.string.live_video_stop : R.string.live_video_start);
        ijk_record.setDrawableTop(ijk_record, isRecording ? R.mipmap.domestic_live_stop_video : R.mipmap.domestic_live_start_video);
    }

    /**
     * Resets the record controls to the idle state and disposes disposable when one is set.
     */
    private void stopRecordIndicator() {
        updateRecordState(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Applies the visibility to the portrait controls. linear_rec follows only while isPortrait is
     * true.
     */
    private void setTopBarVisibility(int onVisibility) {
        app_bar.setVisibility(onVisibility);
        mFunction.setVisibility(onVisibility);
        mLive.setVisibility(onVisibility);
        if (isPortrait) {
            linear_rec.setVisibility(onVisibility);
        }
    }

    /**
     * Applies the visibility to the landscape overlays. linear_rec follows only while isPortrait
     * is true.
     */
    private void setBottomVisibility(int onVisibility) {
        mLinearHead.setVisibility(onVisibility);
        mLinearBottom.setVisibility(onVisibility);
        mMic_pic.setVisibility(onVisibility);
        if (isPortrait) {
            linear_rec.setVisibility(onVisibility);
        }
    }

    private void showRecordToast(boolean isRecord) {
        if (isRecord) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    private void fetchStorageCount() {
        // Called from handler codes 27 and 1. A reply value that is not an integer makes
        // Integer.parseInt throw inside the callback, and request errors are ignored.
        cameraClient.getSdCardInfo(1, 2016, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleValue(NovaCamSDBean sdCardInfo) {
                cameraMode = Integer.parseInt(sdCardInfo.getValue());
                CalveRelLog.debugFormat(String.valueOf(cameraMode));
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    //region stepCamId
    private void stepCamId(ObservableEmitter<Void> emitter) {
        fetchCamId(emitter);
    }

    /**
     * Maps the camera id reply to a stream URL and a badge. Text containing "front" selects the
     * front URL, text containing "Middle" selects the middle URL, and anything else selects the
     * rear URL. Playback then starts on that URL.
     */
    private void fetchCamId(Emitter<Void> emitter) {
        CalveRelLog.debugFormat("getCamId()");
        cameraClient.queryCamStatus("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleValue(String camId) {
                ivCamId.setVisibility(View.VISIBLE);
                // The checks are case-sensitive and run in order, so a reply that contains both
                // words is treated as front.
                if (camId.contains("front")) {
                    streamUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);

                } else if (camId.contains("Middle")) {
                    streamUrl = "rtsp://192.168.1.1/liveRTSP/av6";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                } else {
                    streamUrl = "rtsp://192.168.1.1/liveRTSP/av5";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                }

                startPlayback();

                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                // On failure, the badge is hidden and the front URL is assumed, but playback is
                // not started here; it starts on a later startPlayback call.
                ivCamId.setVisibility(View.GONE);
                streamUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }
//endregion

    //region stepMjpegStatus

    private void stepMjpegStatus(boolean isRepeat, ObservableEmitter<Void> emitter) {
        checkMjpegStatus(emitter, isRepeat);
    }

    /**
     * Stops the GSMessageService and the WiFiMonitorService.
     */
    private void stopServices() {
        Intent intent = new Intent(LiveGSActivity.this, GSMessageService.class);
        stopService(intent);

        intent = new Intent(LiveGSActivity.this, WiFiMonitorService.class);
        stopService(intent);
    }

    private void checkMjpegStatus(Emitter<Void> emitter, boolean isRepeat) {
        cameraClient.queryCamStatus("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            // start recording automatically only for these SD card states
            private void startRecordingIfReady() {
                // AppConfig.defaultQuality comes from the sdStatus reply in fetchStorageInfo. Only
                // the states "0", "3" and "7" start recording automatically; for example, a reply
                // ending in "=3" leads to a recordon request.
                if (AppConfig.defaultQuality.equals("0") || AppConfig.defaultQuality.equals("3") || AppConfig.defaultQuality.equals("7")) {
                    startRecording();
                }
            }

            @Override
            protected void handleValue(String value) {
                TipDialog.dismiss();

                // "EmrRecording" also contains "Recording", so isRecording becomes true in the
                // emergency case too. That case then shows only the progress dialog and returns
                // without updating the record icons.
                boolean isEmergency = value.contains("EmrRecording");
                isRecording = value.contains("Recording");
                if (isEmergency) {
                    SYSDiaLogUtils.showProgressDialog(LiveGSActivity.this,
                            SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            getResources().getString(R.string.live_urgent_now));
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                    return;
                }

                if (isRecording) {
                    showRecordingState();
                    showRecordToast(true);
                } else {
                    hidePlayStatus2();
                    if (!isRepeat) {
                        CalveRelLog.debugFormat("\u81ea\u52a8\u5f00\u542f\u5f55\u50cf");
                        // Posted with a 100 ms delay. defaultQuality is read when the runnable
                        // runs, so it holds whatever fetchStorageInfo has stored by then.
                        handler.postDelayed(this::startRecordingIfReady, 100L);
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }

                // The emitter completes first, so the rest of the chain continues while the dialog
                // is shown. The dialog offers to dismiss or to leave through exitActivity.
                showConnectError(t);
            }
        });
    }
//endregion

    private void startRecording() {
        // Sends the same recordon command as setRecordCommand but without a retry. On an SD error
        // it also shows the no-card indicator and clears AppConfig.motionDetected, so later record
        // and gallery taps only show the no-card toast.
        ActivityUtil.showLoading(this, R.string.main_loading);
        cameraClient.queryCamConfig("set", "Video", "recordon", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                TipDialog.dismiss();
                if (value.contains("OK")) {
                    isRecording = true;
                    showRecordingState();
                    showRecordToast(true);
                } else if (value.contains("SD card error") || value.contains("709")) {
                    CalveRelLog.debugFormat("SD\u5361\u95ee\u9898");
                    isRecording = false;
                    hidePlayStatus2();
                    showToast(R.string.live_no_tf);
                    ijk_img_sd.setVisibility(View.GONE);
                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                    AppConfig.motionDetected = false;
                }
            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
            }
        });
    }

    private void showConnectError(Throwable e) {
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        // The dialog text puts the throwable's message after the note label. The second button
        // runs exitActivity.
        xAlertDialog.showTwoButtons(xAlertDialog, false, getResources().getString(R.string.album_note) + " : " + e.getMessage(),
                getResources().getString(R.string.wifi_connect_error),
                () -> xAlertDialog.dismiss(),
                () -> exitActivity());
    }

    /**
     * Unlike exitLive, it sends no unregister command and uses the reverse slide transition.
     */
    private void exitActivity() {
        stopServices();
        finish();
        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
    }

    private void showRecordingState() {
        // The snapshot label turns white because captureImage only sends a capture while
        // recording. hidePlayStatus2 sets it back to the mask color.
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setText(R.string.live_video_stop);
        linear_rec.setVisibility(View.VISIBLE);
    }

    //region stepCapability
    private void stepCapability(ObservableEmitter<Void> emitter) {
        fetchCapability(emitter);
    }

    /**
     * Searches every topic for the item with cmd 1002 and replaces frontResolutions with its
     * option ids. If several items match, the last one wins. The emitter is completed even when
     * the reply is null.
     */
    private void fetchCapability(Emitter<Void> emitter) {
        cameraClient.getGsSettingList("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {
            @Override
            protected void handleValue(GsSettingListBean value) {
                if (value != null) {
                    CalveRelApplication.gsSettingTopics = value.getMainTopic();
                    for (GsSettingListBean.MainTopicBean item : CalveRelApplication.gsSettingTopics) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> itemBeans = item.getItem();
                        for (int j = 0; j < itemBeans.size(); j++) {
                            if (itemBeans.get(j).getCmd() == 1002) {
                                // The array is sized to the option count and filled with the
                                // option ids in order. For example, three options give a
                                // three-entry array.
                                frontResolutions = new String[itemBeans.get(j).getOption().size()];
                                for (int i = 0; i < itemBeans.get(j).getOption().size(); i++) {
                                    frontResolutions[i] = itemBeans.get(j).getOption().get(i).getId();
                                }
                            }
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    //endregion

//region stepRearCam

    private void stepRearCam(ObservableEmitter<Void> emitter) {
        checkRearCam(emitter);
    }

    /**
     * A reply containing both "OK" and "-1" means the rear camera is absent; any other reply
     * counts as present. On a request error, hasRearCam keeps its previous value.
     */
    private void checkRearCam(Emitter<Void> emitter) {
        cameraClient.queryCamStatus("get", "RearCamExisted", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK") && value.contains("-1")) {
                    showToast(R.string.live_no_rear);
                    hasRearCam = false;
                } else {
                    hasRearCam = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }
//endregion

    //region stepMiddleCam

    private void stepMiddleCam(ObservableEmitter<Void> emitter) {
        checkMiddleCam(emitter);
    }

    /**
     * Uses the same rule as checkRearCam, with a different status key and toast, to decide whether
     * the middle camera exists.
     */
    private void checkMiddleCam(Emitter<Void> emitter) {
        cameraClient.queryCamStatus("get", "MiddleCamExisted", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK") && value.contains("-1")) {
                    showToast(R.string.live_no_middle);
                    hasMiddleCam = false;
                } else {
                    hasMiddleCam = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }
//endregion

    private void showRearCameraNote() {
        // A single-button note whose button finishes this screen. It is shown for handler codes 29
        // and 8.
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        xAlertDialog.showSingleButtonById(xAlertDialog, false, R.string.album_note, R.string.note_rear_camera, () -> {
            finish();
        });
    }

    protected void hideProgress() {
        // Both helpers change visibility only when needed. hideProgress runs at play state 3, and
        // showProgress runs when a resolution is chosen and when initPlayer runs.
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initData, after a successful resolution change and at play state -1. Each call
     * builds a new IjkPlayer configured with AppConfig.Thresholds.level and starts it with the
     * current streamUrl.
     */
    protected void initPlayer() {

        showProgress();

        IjkPlayer mediaPlayer = new IjkPlayer(this);
        mediaPlayer.setVideoConfiguration(AppConfig.Thresholds.level);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mediaPlayer)
                .build());
        video_view.setUrl(streamUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // register the state listener only once
        if (firstResume) {
            video_view.addOnVideoViewStateChangeListener(this);
            firstResume = !firstResume;
        }
    }

    //region unregisterEvents
    private void unregisterEvents() {
        // Sends AppConfig.pendingMessage with the unregister command. Both the reply and any error
        // are ignored.
        cameraClient.sendCamCommand("set", "unregister", AppConfig.pendingMessage, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {

            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }
//endregion

    private void switchCamera(String camera) {

        // Sends the chosen camera id. A non-OK reply for rear or rear2 shows a camera-specific
        // toast; a non-OK reply for front only closes the dialog.
        cameraClient.queryCamConfig("set", "Camera.Preview.Source.1.Camid", camera, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (camera.equals("rear")) {
                    if (!value.contains("OK")) {
                        TipDialog.dismiss();
                        showToast(R.string.live_no_rear);
                        return;
                    }
                } else if (camera.equals("rear2")) {
                    if (!value.contains("OK")) {
                        TipDialog.dismiss();
                        showToast(R.string.live_no_middle);
                        return;
                    }
                }

                if (value.contains("OK")) {
                    // When streamUrl is still null, an OK reply changes nothing. Otherwise the URL
                    // and badge follow the requested camera, the resolution text is refreshed, and
                    // playback restarts.
                    if (streamUrl != null) {
                        if ("rear".equals(camera)) {
                            streamUrl = "rtsp://192.168.1.1/liveRTSP/av5";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                        } else if ("rear2".equals(camera)) {
                            streamUrl = "rtsp://192.168.1.1/liveRTSP/av6";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                        } else {
                            streamUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                        }
                        // Passes a null emitter because this refresh is not part of the
                        // initLiveSetup chain.
                        fetchVideoRes(null);
                        video_view.refresh();
                        startPlayback();
                    }
                } else {
                    TipDialog.dismiss();
                }

            }

            @Override
            protected void handleError(Throwable t) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }


    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int state) {

        // Each state is logged, then handled by the numeric cases below; states not listed are
        // ignored.
        CalveRelLog.debugFormat(String.valueOf(state));

        switch (state) {
            case -1:
                // restart the player after an error
                video_view.stopPlayback();
                video_view.release();
                // Because firstResume is already false, rebuilding the player here does not add
                // this listener a second time.
                initPlayer();
                break;
            case 1:
                // This loading dialog stays up until state 2 dismisses it.
                ActivityUtil.showLoading(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("\u89c6\u9891\u5bbd\uff1a" + videoSize[0]);
                L.d("\u89c6\u9891\u9ad8\uff1a" + videoSize[1]);
                break;
            case 3:
                hideProgress();
                // The flash GIF loads only when the SD flag is set and either
                // AppConfig.audioEnabled or showGif is true. A load failure is printed and
                // otherwise ignored.
                if (AppConfig.motionDetected && (AppConfig.audioEnabled || showGif)) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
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

    @RxSubscribe(code = 9003)
    public void rxBusEvent(String message) {

        // The exact heartbeat literal, including its trailing NUL, is dropped first. equals is
        // called on the constant, so a null message does not throw here.
        if ("Sigmastar Heart Beat Packet\0".equals(message)) {
            return;
        }

        if (message == null) {
            return;
        }

        // Matching uses substrings in the order listed, and the first match decides the handler
        // code. A message that matches none is ignored.
        if (message.contains("SD_UNMOUNT")) {
            handler.sendEmptyMessage(3);
        } else if (message.contains("DISP CAMID FRONT")) {
            handler.sendEmptyMessage(4);
            // The toast appears at once, while the camera switch itself runs later from the
            // handler.
            ToastUtils.showShortRes(R.string.note_rear_camera);
        } else if (message.contains("SOUNDRECORD_ON")) {
            handler.sendEmptyMessage(5);
        } else if (message.contains("SOUNDRECORD_OFF")) {
            handler.sendEmptyMessage(6);
        } else if (message.contains("EMERG_RECORD_START")) {
            handler.sendEmptyMessage(9);
        } else if (message.contains("EMERG_RECORD_STOP")) {
            handler.sendEmptyMessage(16);
        } else if (message.contains("FORMAT_SD_START")) {
            handler.sendEmptyMessage(17);
        } else if (message.contains("FORMAT_SD_OK")) {
            handler.sendEmptyMessage(18);
        } else if (message.contains("SD_FORMAT_FAILED")) {
            handler.sendEmptyMessage(19);
        }
    }

    private void fetchStorageInfo() {
        cameraClient.queryCamStatus("get", "sdStatus", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // The reply is split into lines, and the value after "=" from the last line that
                // has one wins. For example, "a=1\nb=3" gives "3". A line such as "x=" splits into
                // a single part and is skipped.
                String[] lines = value.split("\\n");
                String defaultQuality = "";
                // the last "key=value" line holds the SD card state
                for (String line : lines) {
                    if (line.contains("=")) {
                        String[] parts = line.split("=");
                        if (parts.length >= 2) {
                            defaultQuality = parts[1].trim();
                        }
                    }
                }
                // The value is stored even when no line matched, so an empty string reaches
                // checkMjpegStatus and does not start recording.
                AppConfig.defaultQuality = defaultQuality;
                // "5" clears both AppConfig flags and stops recording. "1" and "6" stop recording
                // and warn about the card, and "2" asks for formatting. "0", "3", "4" and "7" only
                // mark the card as present, and any other value changes nothing.
                switch (defaultQuality) {
                    case "0":
                        Log.d("test", "sd\u5361\u72b6\u6001 " + defaultQuality);
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        break;
                    case "1":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        isRecording = false;
                        stopRecordIndicator();
                        ijk_img_sd.setVisibility(View.GONE);
                        ijk_img_sd_no.setVisibility(View.VISIBLE);
                        ijk_record.setText(R.string.live_video_start);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                        showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                        break;
                    case "2":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        showTip(getResources().getString(R.string.settings_format_pls_tf_card), TipDialog.TYPE.WARNING);
                        break;
                    case "3":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        break;
                    case "4":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        break;
                    case "5":
                        AppConfig.motionDetected = false;
                        AppConfig.connected = false;
                        isRecording = false;
                        stopRecordIndicator();
                        ijk_img_sd.setVisibility(View.GONE);
                        ijk_img_sd_no.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        isRecording = false;
                        stopRecordIndicator();
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        ijk_record.setText(R.string.live_video_start);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                        showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                        break;
                    case "7":
                        AppConfig.motionDetected = true;
                        AppConfig.connected = true;
                        ijk_img_sd.setVisibility(View.VISIBLE);
                        ijk_img_sd_no.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }


    private void showToast(int resId) {
        // Skipped whenever isRepeatedClick(2000L) returns true. Otherwise a bottom toast is shown
        // for one second.
        if (isRepeatedClick(2000L)) return;
        new MessageDialog.ToastBuilder(this).setMessage(resId).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    private void showLoading(String message) {
        ActivityUtil.showLoading(this, message);
    }

    private void showTip(String tipMessage, TipDialog.TYPE info) {
        TipDialog.show(this, tipMessage, info);
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * Sets the URL and starts the video view only when streamUrl is known; a null URL leaves the
     * player untouched.
     */
    private void startPlayback() {
        if (streamUrl != null) {
            video_view.setUrl(streamUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void captureImage() {
        // A capture is sent only while recording; otherwise the user is asked to start the video.
        // An "OK" reply confirms the capture, an SD error text shows the no-card toast, and
        // anything else counts as a failed capture.
        if (isRecording) {
            cameraClient.queryCamConfig("set", "Video", "capture", new BaseObserver<String>() {
                @Override
                protected void handleValue(String value) {
                    if (value.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else if (value.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                    } else {
                        showToast(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void handleError(Throwable t) {
                    showToast(R.string.live_capture_failed);
                    Logger.error(String.valueOf(t));
                }
            });
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_start_video));
        }
    }

    //region fetchVideoRes
    private void fetchVideoRes(Emitter<Void> emitter) {
        // Takes the text after "Camera.Menu.VideoRes=" on matching lines; the last matching line
        // wins. For example, "Camera.Menu.VideoRes=X" gives "X". Without a match,
        // currentResolution is unchanged.
        cameraClient.queryCamStatus("get", "Camera.Menu.VideoRes", new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value != null) {
                    String[] lines = value.split("\\n");
                    for (String line : lines) {
                        if (line.contains("Camera.Menu.VideoRes=")) {
                            currentResolution = line.replace("Camera.Menu.VideoRes=", "");
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    private void showResolutionDialog(String[] resArray) {
        // The picker opens on the row of the current resolution.
        int selectedRes = findSelectedIndex(resArray);

        PickerDialog.PickerBuilder pickerBuilder = new PickerDialog.PickerBuilder(this)
                .setWidth(980)
                .setItems(resArray, selectedRes, R.color.ic_lavender_central, (selectedIndex, selectedValue) -> {
                    onResolutionSelected(resArray, selectedIndex, selectedValue);
                });

        pickerBuilder.show();


    }

    /**
     * Returns the first index whose entry equals currentResolution, or 0 when there is no match or
     * the resolution is unknown. For example, with ["a","b","c"] and current "b", the result is 1.
     */
    private int findSelectedIndex(String[] resArray) {
        if (resArray.length < 1) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < resArray.length; i++) {
            if (currentResolution != null && currentResolution.equals(resArray[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void onResolutionSelected(String[] resArray, int selectedIndex, String selectedValue) {
        // The loading tip is closed by setVideoRes. The progress image disappears at play state 3
        // once initPlayer has restarted the stream.
        showLoading(getResources().getString(R.string.settings_in_settings));
        showProgress();
        // The value sent comes from the array at the chosen index.
        setVideoRes(resArray[selectedIndex]);
    }
//endregion

    //region fetchCameraValues
    private void fetchCameraValues(Emitter<Void> emitter) {
        // Copies every current value into cameraHelper. Cmd 1002 also sets the resolution text,
        // and cmd 1009 sets micOff and the mic icons.
        cameraClient.getGsSetting("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
            @Override
            protected void handleValue(GsGetSettingBean value) {
                if (value != null) {
                    CalveRelApplication.gsCurrentValues = value.getCurrentValues();
                    for (int i = 0; i < CalveRelApplication.gsCurrentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean bean = CalveRelApplication.gsCurrentValues.get(i);
                        cameraHelper.putString2(CalveRelApplication.gsCurrentValues.get(i).getCmd(), CalveRelApplication.gsCurrentValues.get(i).getId());
                        if ("1002".equals(CalveRelApplication.gsCurrentValues.get(i).getCmd())) {
                            currentResolution = bean.getId();
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                        if ("1009".equals(CalveRelApplication.gsCurrentValues.get(i).getCmd())) {
                            // "ON" sets micOff to true with the on icons, so the next toggleMic
                            // sends OFF. Any other value sets micOff to false with the off icons.
                            if ("ON".equals(CalveRelApplication.gsCurrentValues.get(i).getId())) {
                                micOff = true;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                            } else {
                                micOff = false;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                            }
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }
//endregion

    //region setSoundRecord
    private void setSoundRecord(String command) {
        // Only shows a toast from the application context; it never changes micOff or the icons.
        cameraClient.queryCamConfig("set", "SoundRecord", command, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
            }
        });
    }
//endregion

    //region setVideoRes
    private void setVideoRes(String resolution) {
        // Writes with the key "Videores", while fetchVideoRes reads "Camera.Menu.VideoRes". On OK,
        // the current values are fetched again and the player is rebuilt so the new stream size
        // takes effect.
        cameraClient.queryCamConfig("set", "Videores", resolution, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                    currentResolution = resolution;
                    mResolutionText.setText(currentResolution);
                    tvRes.setText(currentResolution);
                    fetchCameraValues(null);
                    initPlayer();
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
                dismissTip();
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                dismissTip();
            }
        });
    }
//endregion

    @Override
    protected void onDestroy() {
        // Disposes the ApiClient and, when one is set, the disposable.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }

        if (cameraClient != null) {
            cameraClient.dispose();
        }
    }

    /**
     * Runs on the main looper, where initViews created it. rxBusEvent sends codes 3, 4, 5, 6, 9,
     * 16, 17, 18 and 19. Activity members are reached through activityRef, while the strong
     * activity field is passed to the progress dialogs.
     */
    public static class LiveMessageHandler extends Handler {
        WeakReference<LiveGSActivity> activityRef;

        Activity activity;

        LiveMessageHandler(LiveGSActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Codes -11 and -7 mark recording as stopped and reset the record controls.
                case -11:
                case -7:
                    Log.i("LiveNovaActivity", String.format("\u6536\u5230\u901a\u77e5: %d, \u505c\u6b62\u5f55\u50cf\u72b6\u6001", msg.what));
                    activityRef.get().isRecording = false;
                    activityRef.get().stopRecordIndicator();
                    break;
                case 27:
                    Log.i("LiveNovaActivity", "\u6536\u5230\u901a\u77e5: 27, \u91cd\u65b0\u8ba1\u65f6");
                    // Code 27 refreshes cameraMode through fetchStorageCount.
                    activityRef.get().fetchStorageCount();
                    break;
                case 29:
                case 8:
                    activityRef.get().showRearCameraNote();
                    break;
                case 9:
                    SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 1:
                    // Code 1 marks recording as running, shows the record state and refreshes
                    // cameraMode.
                    activityRef.get().isRecording = true;
                    activityRef.get().updateRecordState(true);
                    activityRef.get().fetchStorageCount();
                    break;
                case 2:
                    activityRef.get().isRecording = false;
                    activityRef.get().updateRecordState(false);
                    break;
                case 3:
                    // Code 3 (SD_UNMOUNT) clears both AppConfig flags, stops the record indicator,
                    // shows the no-card icon and warns with a tip. This matches sdStatus "5" plus
                    // the warning.
                    AppConfig.motionDetected = false;
                    AppConfig.connected = false;
                    activityRef.get().isRecording = false;
                    activityRef.get().stopRecordIndicator();
                    activityRef.get().ijk_img_sd.setVisibility(View.GONE);
                    activityRef.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    activityRef.get().ijk_record.setText(R.string.live_video_start);
                    activityRef.get().ijk_record.setDrawableTop(activityRef.get().ijk_record, R.mipmap.domestic_live_start_video);
                    activityRef.get().showTip(activityRef.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);

                    break;
                case 4:
                    // Code 4 cycles to the next camera by the same rules as the camera button,
                    // then reloads the front resolution list. Recording is shown as stopped even
                    // when streamUrl is null.
                    if (activityRef.get().streamUrl != null) {
                        if (activityRef.get().hasMiddleCam && activityRef.get().hasRearCam) {
                            if (activityRef.get().streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("rear2");
                            } else if (activityRef.get().streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av6")) {
                                activityRef.get().switchCamera("rear");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        } else if (!activityRef.get().hasMiddleCam && activityRef.get().hasRearCam) {
                            if (activityRef.get().streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("rear");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        } else if (activityRef.get().hasMiddleCam && !activityRef.get().hasRearCam) {
                            if (activityRef.get().streamUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("rear2");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        }
                        activityRef.get().fetchCapability(null);
                    }
                    if (activityRef.get().isRecording) {
                        activityRef.get().isRecording = false;
                        activityRef.get().updateRecordState(false);
                    }
                    break;
                case 5:
                    // SOUNDRECORD_ON and SOUNDRECORD_OFF show the reported state without sending it
                    // back to the camera.
                    activityRef.get().micOff = false;
                    // For example, micOff false shows the on icons and leaves micOff true. Code 6
                    // starts from true, shows the off icons and leaves micOff false.
                    activityRef.get().toggleMic(false);
                    break;
                case 6:
                    activityRef.get().micOff = true;
                    activityRef.get().toggleMic(false);
                    break;
                case 16:
                    // Closes the progress dialog opened for code 9. Codes 18 and 19 close the one
                    // opened for code 17.
                    SYSDiaLogUtils.dismissProgress();
                    break;
                case 17:
                    // Code 17 shows the formatting dialog and drops the recording display.
                    SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            activityRef.get().getResources().getString(R.string.live_device_formatting));
                    if (activityRef.get().isRecording) {
                        activityRef.get().isRecording = false;
                        activityRef.get().updateRecordState(false);
                    }
                    break;
                case 18:
                case 19:
                    SYSDiaLogUtils.dismissProgress();
                    break;
                default:
                    break;
            }

        }
    }

    private void hidePlayStatus2() {
        CalveRelLog.debugFormat("hidePlayStatus()");
        // Reverses showRecordingState: the record badge and GIF are hidden, the icons and text
        // return to start, and the snapshot label turns to the mask color.
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        gifImageView.setVisibility(View.GONE);
    }
}
