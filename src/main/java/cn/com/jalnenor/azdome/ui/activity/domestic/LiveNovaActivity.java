/*
 * Shows the camera's live stream in an IjkVideoView and controls the camera by sending numbered
 * commands through ApiClient, with numbered replies. When the views are first set up,
 * loadInitialData runs six fetches one after another: the settings catalog, the resolutions, the
 * current values, the version, the free storage and the total storage. Their results fill
 * cmdList/statusList, the static CalveRelApplication lists and prefs. The record, snapshot, mode,
 * resolution, mic and picture-in-picture controls read and flip isStopped and the static AppConfig
 * flags, send a command, then redraw both the portrait and landscape controls. A loop countdown
 * restarts itself at each end, and RxBus code 9002 events reach MessageHandler to follow the
 * camera's recording state.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.DateFormatter;
import app.util.PrefsHelper;
import app.util.SlideAnimator;
import app.util.ToastUtils;
import app.network.RxSchedulers;
import app.dialog.XAlertDialog;
import util.DisplayFormatUtil;
import util.NovaSettingUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import cn.com.arpha.vision.R;

import logging.Logger;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import picker.PickerDialog;
import ui.ActivityUtil;
import json.JsonUtil;
import rxbus.RxBus;
import rxbus.RxSubscribe;

public class LiveNovaActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    /**
     * Stream address taken from the launching intent's "arg_key_file_browse_url" extra. When it is
     * null, startPlayback does nothing, but initPlayer still hands it to the view.
     */
    private String browseUrl;
    /**
     * Last value seen by onPlayStateChanged. restartStream's delayed check starts the view again
     * unless this is 3.
     */
    private int playState;
    /**
     * Package-visible so PipSettingCallback can store its value. Keys are mostly command codes
     * written as strings, such as "2003" or "3028".
     */
    PrefsHelper prefsHelper;
    /**
     * Subscription of the latest loop countdown only. startCountdown overwrites it on every
     * subscribe, so callers dispose the old one before starting another, as toggleFullscreen does.
     */
    private Disposable disposable;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.live_func)
    ConstraintLayout mFunction;

    // 竖屏
    @BindView(R.id.live_linear_Click_head)
    LinearLayout mLinearHead;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;// 竖屏红点

    @BindView(R.id.live_linear_Click_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.live_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.mic_image)
    ImageView mMicImage;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;// 竖屏返回

    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;// 竖屏声音

    @BindView(R.id.cv_live_resolution)
    CardView mResolution;// 竖屏分辨率
    @BindView(R.id.tv_resolution_text)
    TextView mResolutionText;// 竖屏分辨率
    @BindView(R.id.tv_live_res)
    TextImageView tvRes;//竖屏分辨率

    @BindView(R.id.cv_live_record)
    CardView mRecord;// 竖屏录像
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;// 录像底部

    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;// 横屏录像
    @BindView(R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;//横屏分辨率
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;// 拍照 底部

    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;

    @BindView(R.id.live_bottom_layout)
    LinearLayout mLive;// 竖屏底部设置
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;// 预览左下角声音
    @BindView(R.id.mTv_model)
    TextImageView mTvModel;//预览右下角模式
    @BindView(R.id.tv_single_lens)
    TextImageView mTvLiveText;

    // 横屏
    @BindView(R.id.ll_live_shot_h)
    LinearLayout liveSnapshot;// 拍照
    @BindView(R.id.chronometer)
    Chronometer mTimer;// 竖屏左上角计时
    @BindView(R.id.time_Hor)
    Chronometer mLiveVideoTimeH;// 横屏左上角计时

    @BindView(R.id.live_horizontal_screen)
    LinearLayout mHorizontal;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mVertical;// 横屏右下角全屏

    @BindView(R.id.live_view_line)
    ConstraintLayout mLayoutLineF;// 预览界面辅助线
    @BindView(R.id.iv_line_j)
    ImageView ivLine;
    /**
     * Flipped only at the end of toggleFullscreen. setChromeVisibility and setBottomVisibility
     * read it before the flip, so they see the orientation being left.
     */
    private boolean isPortrait = true;// 是否竖屏

    /**
     * Frame height read from the layout in initViews, before any rotation. toggleFullscreen puts
     * it back on return to portrait, and skips that when it is 0.
     */
    private int portraitHeight = 0;

    private ApiClient apiClient = new ApiClient();

    @BindView(R.id.sd_img)
    ImageView ijk_img_sd;
    @BindView(R.id.no_sd_img)
    TextImageView ijk_img_sd_no;

    @BindView(R.id.progress_bar)
    ImageView mProgress;

    /**
     * Created in initViews. It carries the 3020 statuses from rxBusEvent, the delayed loop sync
     * and the stream retry. onDestroy clears everything still queued on it.
     */
    private Handler handler;
    /**
     * Command codes from the last settings fetch, index-aligned with statusList. It is empty, and
     * statusList null, until fetchSettings succeeds.
     */
    private List<String> cmdList = new ArrayList<>();
    private List<String> statusList;
    private int frameIndex = 0;
    /**
     * Cleared after the first registration, so initPlayer reruns after the -1 state don't add this
     * activity as a listener again.
     */
    private boolean needsListener = true;// add the video view state listener bool
    /**
     * Set true right after the record command with value 1 is sent, and false after value 0.
     * Settings (with motionDetected), gallery, resolution, mode and mic act only while it is
     * false. Snapshot and orientation changes take other paths when it is true.
     */
    private boolean isStopped = true;// video recording bool
    /**
     * Set only after the camera confirms a record-on request. Together with
     * AppConfig.audioEnabled, it lets the flash gif start when playback reaches state 3.
     */
    private boolean recordingStarted = false;
    /**
     * Shared by both orientations, so after a rotation the first tap acts on the state the other
     * layout left behind.
     */
    private boolean panelsShown = true;// control panels visible
    /**
     * Loop length from getLoopSeconds, for example 180 for a three-minute option. 0 means unknown
     * or not found, and no countdown is started.
     */
    private int loopSeconds = 0;// 循环录像秒
    private boolean pipSupported = false;// 是否支持画中画
    private boolean resolutionSupported = false;// 是否支持分辨率
    private boolean micOn = true;// 麦克风状态
    private boolean initialized = true;// 初始化
    private boolean lineGuideShown = false;// 辅助线显示状态
    /**
     * Set once a 6816 entry appears in the camera's settings. Only then does toggleFullscreen show
     * or hide the guide overlay on rotation.
     */
    private boolean lineGuideEnabled = false;// 是否初始化辅助线
    /**
     * Display labels built by fetchResolutions, index-aligned with
     * CalveRelApplication.novaResolutionList. Until then it is empty, so the resolution picker has
     * no rows.
     */
    private String[] resolutionLabels = new String[0];
    /**
     * Seconds already recorded, as last reported by command 2016. It is used as the chronometer
     * offset and subtracted from loopSeconds for the countdown.
     */
    private int elapsedSeconds = 0;// 已录时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration lets rxBusEvent receive code 9002 events. onDestroy undoes it.
        RxBus.getInstance().register(this);
        prefsHelper = new PrefsHelper(CalveRelApplication.getContext2(), true);
        browseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        // Builds and starts the player as soon as browseUrl is known. onResume later calls
        // startPlayback on the same view.
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        // Releases the resolution label view's resources before the activity goes away.
        tvRes.recycle();
        // Drops pending status messages, the delayed loop sync and any stream retry so none of
        // them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only returns to portrait. In portrait, it stops the services and
        // finishes. super is skipped for Back so only this handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait)
                toggleFullscreen();
            else
                exitActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        // The services are started on every onStart and stopped only here, so leaving by other
        // routes keeps them running.
        stopServices();
        finish();
    }

    private void stopTimers() {
        // Moving the base to now before stopping makes both chronometers read zero, not freeze on
        // the last value.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released on pause. onResume calls startPlayback to set the URL and start
        // it again.
        video_view.stopPlayback();
        video_view.release();
    }

    protected void initPlayer() {
        // The spinner stays up until onPlayStateChanged sees state 3.
        showProgress();

        IjkPlayer player = new IjkPlayer(this);
        // Passes AppConfig.retryCount to the Ijk player before it is attached to the view.
        player.setVideoConfiguration(AppConfig.retryCount);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        video_view.setUrl(browseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (needsListener) {
            video_view.addOnVideoViewStateChangeListener(this);
            needsListener = false;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debugTagged("kaka playState", String.valueOf(playState));
        this.playState = playState;
        // Value -1 tears the player down and rebuilds it through initPlayer. 2 logs the video
        // size, 3 hides the spinner and may start the flash gif, and 5 refreshes the view. Any
        // other value only updates playState.
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                break;
            case 2:
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 3:
                hideProgress();
                // The flash gif is set only with AppConfig.motionDetected and either audioEnabled
                // or a confirmed recording start. A failure to load the gif is only printed.
                if (AppConfig.motionDetected) {
                    if (AppConfig.audioEnabled || recordingStarted) {
                        try {
                            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifFromResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }

    // flash gif shown while recording
    @BindView(R.id.gif)
    GifImageView gifImageView;

    // hide the progress indicator
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE)
            mProgress.setVisibility(View.GONE);
    }

    // show the progress indicator
    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE)
            mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts playback again after onPause released the player, and also runs right after the
        // first setup.
        startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both monitoring services are started on each onStart. Starting them again while they run
        // is left to the platform.
        startServices();
    }

    @OnClick({
            R.id.ijk_settings,
            R.id.cv_live_mic_v,
            R.id.tv_live_resolution_h,
            R.id.cv_live_record,
            R.id.cv_live_resolution,
            R.id.tv_live_record_h,
            R.id.tv_live_snap,
            R.id.ll_live_mic_h,
            R.id.ll_live_shot_h,
            R.id.live_horizontal_screen,
            R.id.frameLayout,
            R.id.cv_live_galley,
            R.id.cv_live_s_camera,
            R.id.cv_live_s_mode,
            R.id.live_vertical_screen,
            R.id.live_back,
            R.id.ll_line,
            R.id.ijk_back
    })
    public void onViewClicked(View v) {
        // Settings, record, snapshot and gallery clicks are dropped when isFastDoubleClick reports
        // a repeat tap. Mic, resolution, orientation, guide, panel, picture-in-picture and mode
        // clicks are not filtered.
        switch (v.getId()) {
            case R.id.ijk_settings: //打开设置界面
                if (isFastDoubleClick()) return;
                onSettingsClicked();
                break;
            case R.id.ijk_back:
                exitActivity();
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMic();
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastDoubleClick()) return;
                toggleRecording();
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                if (isFastDoubleClick()) return;
                captureSnapshot();
                break;
            // Three views share the rotation toggle, and in portrait, live_back rotates too.
            case R.id.live_horizontal_screen:
            case R.id.live_back:
            case R.id.live_vertical_screen:
                toggleFullscreen();
                break;
            case R.id.ll_line:  // 辅助线
                // The guide overlay and its icon follow this flag. toggleFullscreen also changes
                // the overlay on rotation, but only when lineGuideEnabled is set.
                lineGuideShown = !lineGuideShown;
                if (lineGuideShown) {
                    ivLine.setImageResource(R.mipmap.jiaozhunxian2);
                    mLayoutLineF.setVisibility(View.VISIBLE);
                } else {
                    ivLine.setImageResource(R.mipmap.jiaozhunxianoff2);
                    mLayoutLineF.setVisibility(View.GONE);
                }
                break;
            case R.id.frameLayout:  // 底部/顶部弹框显示/隐藏
                togglePanels();
                break;
            case R.id.cv_live_galley:
                if (isFastDoubleClick()) return;
                openGallery();
                break;
            case R.id.cv_live_s_camera:// 画中画选择
                showPipPicker();
                break;
            case R.id.cv_live_s_mode:
                switchMode();
                break;
        }
    }

    // 首次初始化
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Read before any rotation, because toggleFullscreen overwrites the frame's height with
        // MATCH_PARENT in landscape.
        portraitHeight = frameLayout.getLayoutParams().height;
        // The handler must exist before the delayed sync below is posted.
        handler = new MessageHandler(this);
        // The chained fetches run in the background while the rest of this method sets up the
        // views.
        loadInitialData();
        // 加载tf卡界面
        if (AppConfig.motionDetected) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
            showRecordingUi();
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);

            // 竖屏相关初始化
            mSwitch.setEnabled(false);
            mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
            mPicInPic.setEnabled(false);
            mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));

            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
        // Cleared so the flash gif waits for a confirmed record-on reply in this session.
        recordingStarted = false;
        startPlayback();
        // Two seconds later, syncLoopCountdown reads the loop length, which the settings fetch may
        // have stored by then, and starts a countdown if isStopped is true.
        handler.postDelayed(this::syncLoopCountdown, 2000);
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String jsonStr) {
        // Only command 3020 events are used. Their status becomes the message code for
        // MessageHandler, which acts on 1, 2, 8 and 0x1d.
        CamListCmdBean command = JsonUtil.fromJson(jsonStr, CamListCmdBean.class);
        String nova = String.valueOf(command.getCmd());
        if ("3020".equals(nova)) {
            handler.sendEmptyMessage(command.getStatus());
        }
    }

    /**
     * Counts down interval seconds, one tick per second. When it ends, it restarts the
     * chronometers from zero and starts a new full countdown of loopSeconds, so each loop segment
     * gets its own timer. Example: loopSeconds 180 and elapsedSeconds 50 give a first run of 130
     * s, then 180 s runs repeat.
     */
    private void startCountdown(int interval) {
        // 使用interval操作符，创建一个每秒发出整数序列的Observable
        Observable.interval(1, TimeUnit.SECONDS)
                // take操作符要求 让Observable发出的数据量不超过interval
                .take(interval)
                // 将Observable发出的数字转换为倒计时的秒数
                .map((Long along) -> {
                    // Turns the zero-based tick into the seconds left. With interval 3, ticks 0,
                    // 1, 2 give 3, 2, 1. These values are only logged.
                    return remainingCount(interval, along);
                })
                // 切换调度线程
                .compose(RxSchedulers.applySchedulers())
                // 订阅以开始倒计时
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        startTimers(0);
                        // Reads loopSeconds at completion time, so a loop length changed meanwhile
                        // applies to the next segment.
                        startCountdown(loopSeconds);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        CalveRelLog.debugTagged("ltnq onNext", String.valueOf(aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error zeroes the chronometers and starts no new countdown.
                        stopTimers();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so recording stops, rotation, gallery, settings and onDestroy can
                        // cancel the running countdown.
                        disposable = d;
                    }
                });
    }

    private static Long remainingCount(int interval, Long along) {
        return interval - along;
    }

    public void onSettingsClicked() {
        // With motionDetected, settings open only while isStopped is false. Otherwise a toast asks
        // the user to stop video first. Without motionDetected, settings always open.
        if (AppConfig.motionDetected) {
            if (!isStopped) {
                openSettings();
            } else ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        } else {
            openSettings();
        }
    }

    // "Capture" button clicked
    private void captureSnapshot() {
        // When isStopped is true, the snapshot sends 2017 through getCamListPage, but only if
        // AppConfig.autoReconnect is set. Otherwise it sends 1001 through getCamPhotoInfo, but
        // only while audioEnabled is false. When its flag blocks it, neither branch shows
        // anything.
        if (isStopped) {
            if (AppConfig.autoReconnect) {
                // Photographing
                showLoading(getResources().getString(R.string.main_loading));
                apiClient.getCamListPage(1, 2017, new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void handleValue(CamListCmdBean value) {
                        // 拍照成功
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }
                });
            }
        } else {
            if (!AppConfig.audioEnabled) {
                // Photographing
                showLoading(getResources().getString(R.string.main_loading));
                apiClient.getCamPhotoInfo(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        CalveRelLog.debugTagged("ltnq", String.valueOf(e));
                    }

                    @Override
                    protected void handleValue(NovaCamPhotoBean novaCamPhotoBean) {
                        // 拍照成功
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }
                });
            }
        }
    }

    private void openGallery() {
        // Leaves landscape first, which also reads the camera's elapsed time when isStopped is
        // true.
        if (!isPortrait)
            toggleFullscreen();
        if (AppConfig.motionDetected) {
            if (!isStopped) {
                // audioEnabled is set true before the 3001 request with value 2 is sent, whatever
                // its reply.
                AppConfig.audioEnabled = true;
                showLoading(getResources().getString(R.string.main_loading));
                apiClient.getCamListRetry(1, 3001, 2, new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        // Either reply cancels the loop countdown. Only success opens the photo
                        // list, finishes this screen and slides in from the right.
                        if (disposable != null)
                            disposable.dispose();
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void handleValue(CamListCmdBean value) {
                        TipDialog.dismiss();
                        if (disposable != null)
                            disposable.dispose();
                        openActivity(CameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    // 竖屏模式 切换拍照/录像模式
    private void switchMode() {
        // Works only while isStopped is false and AppConfig.rtspScheme contains "http:". Otherwise
        // one of two toasts appears.
        if (!isStopped) {
            String rtspScheme = AppConfig.rtspScheme;
            if (!rtspScheme.contains("http:")) {
                ToastUtils.showShort(getResources().getString(R.string.note_not_support));
            } else {
                // audioEnabled picks the direction. True sends 3001 value 0, resets the record
                // look, dims record and resolution and lights snapshot. False sends value 1 and
                // does the reverse. audioEnabled ends up flipped either way.
                if (AppConfig.audioEnabled) {
                    showLoading(getResources().getString(R.string.settings_in_settings));
                    // The request is asynchronous. The view changes below happen before the camera
                    // answers, and the success reply restarts playback through startPlayback.
                    switchCameraMode(0);
                    // 对应UI改变
                    resetRecordUi();
                    isStopped = false;
                    // The view is released here and started again by switchCameraMode's success
                    // handler.
                    video_view.release();
                    mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                    ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                    mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    mRecord.setEnabled(false);
                    mResolution.setEnabled(false);
                    //计时器清零，清除界面上的计时显示
                    stopTimers();
                    AppConfig.audioEnabled = !AppConfig.audioEnabled;
                } else {
                    showLoading(getResources().getString(R.string.settings_in_settings));
                    switchCameraMode(1);
                    isStopped = false;
                    video_view.release();
                    mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_mode);
                    ijk_record.setTextColor(getResources().getColor(R.color.black));
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    mRecord.setEnabled(true);
                    // Every branch below enables the resolution control and shows it in black,
                    // whatever pipSupported and resolutionSupported hold.
                    if (pipSupported) {
                        if (resolutionSupported) {
                            mResolution.setEnabled(true);
                            mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            mResolution.setEnabled(true);
                            mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                        }
                    } else {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                    AppConfig.audioEnabled = true;
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    private void loadInitialData() {
        // Observable.concat subscribes to each source only after the previous one completes, so
        // each request goes out after the prior reply. Every fetch completes on error too, so one
        // failure doesn't stop the chain. The order matters: fetchResolutions checks
        // novaCamSettings from fetchCameraSettings for a 2002 entry, and fetchSettings needs
        // resolutionLabels to show the current resolution.
        List<Observable<Void>> concatList = new ArrayList<>();
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepCameraSettings(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepResolutions(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepSettings(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepVersion(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepFreeStorage(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepTotalStorage(e)));
        // No error handler is given. None of the six fetches calls onError, so the chain only
        // completes.
        Observable.concat(concatList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Each step hands the ObservableEmitter of its concat source to the fetch method, which
     * completes it from the reply callback.
     */
    private void stepCameraSettings(ObservableEmitter<Void> e) {
        fetchCameraSettings(e);
    }

    private void stepResolutions(ObservableEmitter<Void> e) {
        fetchResolutions(e);
    }

    private void stepSettings(ObservableEmitter<Void> e) {
        fetchSettings(e);
    }

    private void stepVersion(ObservableEmitter<Void> e) {
        fetchVersion(e);
    }

    private void stepFreeStorage(ObservableEmitter<Void> e) {
        fetchFreeStorage(e);
    }

    private void stepTotalStorage(ObservableEmitter<Void> e) {
        fetchTotalStorage(e);
    }

    private void startServices() {
        // The intent flag is added to both service intents, and startService is called every
        // onStart.
        Intent wifiMonitor = new Intent(this, WiFiMonitorService.class);
        wifiMonitor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiMonitor);
        Intent msgService = new Intent(this, NovaMessageService.class);
        msgService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(msgService);
    }

    private void stopServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    // 打开设置界面
    private void openSettings() {
        // When audioEnabled is set, this reads all values with 3014, saves each cmd/status pair in
        // prefs, and opens the settings screen; on error it opens the screen with what prefs
        // already hold. Otherwise it sends 3001 value 1, sets audioEnabled and opens the screen
        // after either reply.
        if (AppConfig.audioEnabled) {
            apiClient.getCamGetSettings(1, 3014, new BaseObserver<NovaCamGetBean>() {
                @Override
                protected void handleError(Throwable e) {
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void handleValue(NovaCamGetBean value) {
                    List<String> cmds = value.getCmd();
                    List<String> statuses = value.getStatus();
                    // Relies on the cmd and status lists being index-aligned, one status per code.
                    for (int i = 0; i < cmds.size(); i++) {
                        prefsHelper.putString2(cmds.get(i), statuses.get(i));
                    }
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            showLoading(getResources().getString(R.string.main_loading));
            apiClient.getCamList(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable e) {
                    // Both replies cancel the loop countdown and set audioEnabled before leaving,
                    // so only the tip differs.
                    if (disposable != null)
                        disposable.dispose();
                    AppConfig.audioEnabled = true;
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void handleValue(CamListCmdBean value) {
                    if (disposable != null)
                        disposable.dispose();
                    AppConfig.audioEnabled = true;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    // 横竖屏切换
    private void toggleFullscreen() {
        // When isStopped is true, this cancels any countdown and asks the camera (2016) how many
        // seconds are already recorded. The reply restarts the chronometers from that value and
        // starts a countdown for the rest of the loop. The rotation below runs at once, without
        // waiting for the reply.
        if (isStopped) {
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
            apiClient.getSdCardInfo(1, 2016, new BaseObserver<NovaCamSDBean>() {
                @Override
                protected void handleError(Throwable e) {
                }

                @Override
                protected void handleValue(NovaCamSDBean value) {
                    elapsedSeconds = Integer.parseInt(value.getValue());
                    startTimers(elapsedSeconds);
                    // Disposes the current countdown, if any, before startCountdown replaces the
                    // field, so the next line does not leave a second one running.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    // Example: loopSeconds 180 with 50 recorded gives 130. With 200 recorded,
                    // Math.abs turns -20 into 20.
                    int tempCountDown = Math.abs(loopSeconds - elapsedSeconds);
                    if (loopSeconds != 0)
                        startCountdown(tempCountDown);
                    CalveRelLog.debugTagged("ltnq have", String.valueOf(elapsedSeconds));
                }
            });
        }
        // Portrait to landscape: the screen goes fullscreen and sensor-landscape, and the frame
        // fills the window.
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);// 横屏
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Portrait chrome is hidden and the landscape bars shown while isPortrait is still
            // true, so the red dot follows each call.
            setChromeVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);
            // 辅助线
            if (lineGuideEnabled) {
                ivLine.setImageResource(R.mipmap.jiaozhunxian2);
                mLayoutLineF.setVisibility(View.VISIBLE);
            }
            // resetRecordUi also zeroes the chronometers and cancels the countdown. So when
            // isStopped is true they restart from the last known elapsedSeconds, and the 2016
            // reply then restarts them from the camera's value.
            resetRecordUi();
            if (!isStopped) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startTimers(elapsedSeconds);
            }
            isPortrait = false;
        } else {
            // Landscape to portrait: the chrome returns, the landscape bars hide, and the
            // recording look is redrawn before the window changes.
            setChromeVisibility(View.VISIBLE);// 竖屏布局显示
            setBottomVisibility(View.GONE);
            // 辅助线
            if (lineGuideEnabled) {
                ivLine.setImageResource(R.mipmap.jiaozhunxianoff2);
                mLayoutLineF.setVisibility(View.GONE);
            }
            showRecordingUi();
            if (isStopped) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                startTimers(elapsedSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }
            // Blocks the UI thread for 700 ms before the fullscreen flag is cleared and portrait
            // requested.
            SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A 0 height means nothing was read in initViews, and then the frame keeps its
            // landscape size.
            if (portraitHeight != 0) {
                frameLayout.getLayoutParams().height = portraitHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    // 竖屏布局显示/隐藏
    private void setChromeVisibility(int viewVisibility) {

        // Shows or hides the portrait-only bars. The red dot follows only while isPortrait holds,
        // which is true when called on the way into landscape.
        app_bar.setVisibility(viewVisibility);
        mFunction.setVisibility(viewVisibility);
        mLive.setVisibility(viewVisibility);
        if (isPortrait) {
            linear_rec.setVisibility(viewVisibility);
        }
    }

    private void setBottomVisibility(int viewVisibility) {
        // Shows or hides the landscape head, bottom and mic bars. The red dot changes only while
        // isPortrait holds.
        mLinearHead.setVisibility(viewVisibility);
        mLinearBottom.setVisibility(viewVisibility);
        mMic_pic.setVisibility(viewVisibility);
        if (isPortrait) {
            linear_rec.setVisibility(viewVisibility);
        }

    }

    private void showResolutionPicker() {
        // Works only while not recording. Until fetchResolutions fills resolutionLabels the picker
        // shows no rows; the preselected row comes from getResolutionIndex.
        if (!isStopped) {
            // Picks the row matching the camera's current 2002 value, or row 0.
            int index = getResolutionIndex();
            new PickerDialog.PickerBuilder(LiveNovaActivity.this)
                    .setHeight(700).setWidth(580)
                    .setItems(resolutionLabels, index, R.color.brown, (scrollType, data) -> {
                        onResolutionSelected(scrollType, data);
                    }).show();
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    private void onResolutionSelected(int index, String data) {
        // Labels containing 5120 show an extra tip first. The change still goes ahead.
        if (data.contains("5120")) {
            ToastUtils.showShortRes(R.string.setting_adas_tips);
        }
        showLoading(getResources().getString(R.string.settings_in_settings));
        runResolutionSequence(index);
    }

    /**
     * Finds the 2002 entry in cmdList, then the row of novaResolutionList whose index string
     * equals its status. Example: status "3" with row indexes "1" and "3" returns 1. It falls back
     * to row 0 when 2002 is absent or its value isn't listed.
     */
    private int getResolutionIndex() {
        for (int i = 0; i < cmdList.size(); i++) {
            if (Integer.parseInt(cmdList.get(i)) == 2002) {
                String resValue = statusList.get(i);
                for (int k = 0; k < CalveRelApplication.novaResolutionList.size(); k++) {
                    if (CalveRelApplication.novaResolutionList.get(k).getIndex().equals(resValue)) {
                        return k;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Stops the stream (2015 value 0), sets the resolution (2002), then restarts the stream (2015
     * value 1). A failed stop or restart calls onError, which ends the chain; a failed resolution
     * step still goes on to restart the stream.
     */
    private void runResolutionSequence(int idx) {
        List<Observable<Void>> concatList = new ArrayList<>();
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepDisconnect(e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepSetResolution(idx, e)));
        concatList.add(Observable.create((final ObservableEmitter<Void> e) -> stepRestartStream(e)));
        // Chain errors are only logged. The failing step has already dismissed the loading dialog.
        Observable.concat(concatList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
        }, t -> Logger.error(String.valueOf(t)));
    }

    private void stepDisconnect(ObservableEmitter<Void> e) {
        stopVideoStream(e);
    }

    private void stepSetResolution(int idx, ObservableEmitter<Void> e) {
        setResolution(idx, e);
    }

    private void stepRestartStream(ObservableEmitter<Void> e) {
        restartStream(e);
    }

    private void setResolution(int position, Emitter<Void> emitter) {
        // position must be a valid row of both novaResolutionList and resolutionLabels. The camera
        // receives that row's index value, not the position.
        String index = CalveRelApplication.novaResolutionList.get(position).getIndex();
        apiClient.getCamList(1, 2002, Integer.parseInt(index), new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                emitter.onComplete();
                TipDialog.dismiss();
            }

            @Override
            protected void handleValue(CamListCmdBean watermarkCmdBean) {
                // Keeps statusList and prefs in step with the camera, so getResolutionIndex and
                // the settings screen preselect the new value.
                updateStatusValue(2002, index);
                prefsHelper.putString2(Integer.toString(2002), index);
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                // Both the portrait and landscape labels show the chosen row's text.
                String resLabel = resolutionLabels[position];
                mResolutionText.setText(resLabel);
                tvRes.setText(resLabel);
                emitter.onComplete();
            }
        });
    }

    private void syncLoopCountdown() {
        // elapsedSeconds may still be 0 if no 2016 reply has arrived yet. The countdown is then
        // the full loop.
        loopSeconds = getLoopSeconds();
        if (isStopped && loopSeconds != 0) {
            int tempCountDown = Math.abs(loopSeconds - elapsedSeconds);
            startCountdown(tempCountDown);
        }
    }

    final void updateStatusValue(int cmd, String value) {
        // Replaces the status of the first entry whose code equals cmd, and does nothing when cmd
        // is absent. statusList must be set whenever cmdList has entries.
        for (int i = 0; i < cmdList.size(); i++) {
            if (Integer.parseInt(cmdList.get(i)) == cmd) {
                statusList.set(i, value);
                break;
            }
        }
    }

    /**
     * Shared not-recording look for both layouts: the red dot is hidden, snapshot dimmed, start
     * icons and text shown, chronometers zeroed and the loop countdown cancelled.
     */
    private void resetRecordUi() {
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        stopTimers();
        if (disposable != null)
            disposable.dispose();
    }

    private int getLoopSeconds() {
        // Reads the stored 2003 value (default "1"), finds the matching option in novaCamSettings,
        // and parses minutes from its lower-cased id. Example: "looprecording5min" becomes "5min",
        // which splits at 1, giving 5 and so 300. It returns 0 when no option is found, there is
        // no "min" suffix, or the prefix isn't a number.
        String loopCode = prefsHelper.getString("2003", "1");
        if (DateFormatter.isEmpty(loopCode)) return 0;
        int loopIndex = Integer.parseInt(loopCode);
        NovaCamSettingItemBean loopItem = NovaSettingUtil.findItem(CalveRelApplication.novaCamSettings, 2003, loopIndex);
        if (loopItem == null) return 0;
        String raw = loopItem.getId().toLowerCase().replace("looprecording", "");
        // An id ending in "mins" splits before "mins", otherwise before the first "min". Both
        // leave only the digits, so "2mins" gives 2.
        int splitPoint = raw.endsWith("mins")
                ? raw.indexOf("mins")
                : raw.indexOf("min");
        if (splitPoint < 0) return 0;
        try {
            int minutes = Integer.parseInt(raw.substring(0, splitPoint));
            return minutes * 60;
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Backdates both chronometer bases by offsetSeconds, so they show time already recorded: 75
     * reads 01:15 at once. Without motionDetected, it shows the not-recording look instead.
     */
    private void startTimers(int offsetSeconds) {
        if (AppConfig.motionDetected) {
            mTimer.setBase(SystemClock.elapsedRealtime() - offsetSeconds * 1000);
            mTimer.start();
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() - offsetSeconds * 1000);
            mLiveVideoTimeH.start();
        } else {
            resetRecordUi();
        }
    }

    private void stopVideoStream(Emitter<Void> emitter) {
        // A failed reply ends the resolution chain through onError. Success stops local playback
        // before the next step.
        apiClient.getCamList(1, 2015, 0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                emitter.onError(e);
                TipDialog.dismiss();
            }

            @Override
            protected void handleValue(CamListCmdBean watermarkCmdBean) {
                video_view.stopPlayback();
                emitter.onComplete();
            }
        });
    }

    private void fetchVersion(Emitter<Void> emitter) {
        apiClient.getCamVersion(1, 3012, new BaseObserver<CamVersionBean>() {
            @Override
            protected void handleError(Throwable e) {
                // A failed version read still completes, so the initial chain goes on.
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(CamVersionBean value) {
                // The version reply's string is kept in the static
                // AppConfig.PlaybackState.timeStamp.
                AppConfig.PlaybackState.timeStamp = value.getString();
                if (emitter != null) emitter.onComplete();
            }
        });
    }

    private void fetchSettings(Emitter<Void> emitter) {
        apiClient.getCamGetSettings(1, 3014, new BaseObserver<NovaCamGetBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(NovaCamGetBean novaCamGetBean) {
                // Replaces cmdList and statusList with the camera's lists, then saves each pair in
                // prefs and applies the codes this screen shows.
                cmdList = novaCamGetBean.getCmd();
                statusList = novaCamGetBean.getStatus();
                for (int i = 0; i < cmdList.size(); i++) {
                    prefsHelper.putString2(cmdList.get(i), statusList.get(i));
                    // 处理默认录像值
                    if (cmdList.get(i).equals("2001")) {
                        if (statusList.get(i).equals("1")) {
                            showRecordingUi();
                            refreshSdCard();
                        } else {
                            if (AppConfig.motionDetected) {
                                showRecordingUi();
                                setRecording(1, true);
                                // Set as soon as the request is sent, not when the camera answers.
                                isStopped = true;
                            } else {
                                isStopped = false;
                                resetRecordUi();
                            }
                        }
                    } else if (cmdList.get(i).equals("2002")) {
                        CalveRelLog.debugTagged("ltnq 2002", statusList.get(i));
                        CalveRelLog.debugTagged("ltnq 2002", String.valueOf(pipSupported));
                        // Maps the camera's 2002 value to a label. With a single resolution, the
                        // first label is used whatever the value; otherwise it is the row whose
                        // index equals the value. The label stays empty when nothing matches or no
                        // resolutions were loaded.
                        int status = Integer.parseInt(statusList.get(i));
                        String resLabel = "";
                        for (int j = 0; j < CalveRelApplication.novaResolutionList.size(); j++) {
                            if (CalveRelApplication.novaResolutionList.size() == 1) {
                                resLabel = resolutionLabels[0];
                            } else {
                                int index = Integer.parseInt(CalveRelApplication.novaResolutionList.get(j).getIndex());
                                if (index == status) {
                                    resLabel = resolutionLabels[j];
                                    break;
                                }
                            }
                        }
                        mResolutionText.setText(resLabel);
                        tvRes.setText(resLabel);
                    } else if (cmdList.get(i).equals("2003")) {
                        // The 2003 value was saved to prefs earlier in this same pass, so
                        // getLoopSeconds reads the fresh value.
                        loopSeconds = getLoopSeconds();
                        CalveRelLog.debugTagged("ltnq loop", String.valueOf(Integer.parseInt(statusList.get(i))));
                    } else if (cmdList.get(i).equals("2007")) {
                        // "1" means the mic is on. The flag and both icons follow the camera's
                        // stored state.
                        if (statusList.get(i).equals("1")) {// 开麦
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        }
                    } else if (cmdList.get(i).equals("6816")) { // 辅助线指令
                        // A 6816 entry shows the guide toggle and lets rotation change the guide
                        // overlay.
                        lineGuideEnabled = true;
                        llLine.setVisibility(View.VISIBLE);
                    }
                }
                // Completes only after every code is applied, so the next fetch runs after the
                // views are updated.
                if (emitter != null) emitter.onComplete();
            }
        });
    }

    private void fetchResolutions(Emitter<Void> emitter) {
        apiClient.getCamResolution(1, 3030, new BaseObserver<CamResolutionBean>() {
            @Override
            protected void handleError(Throwable e) {
                // A list left from an earlier camera would not match the empty labels.
                CalveRelApplication.novaResolutionList.clear();
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(CamResolutionBean camResolutionBean) {
                // Builds a 2002 setting named MOVIE_SIZE, whose single menu entry lists every
                // returned resolution as an option. It is added to novaCamSettings only when the
                // catalog has no 2002 entry.
                NovaCamSettingBean resSetting = new NovaCamSettingBean();
                resSetting.setName("MOVIE_SIZE");
                resSetting.setCmd(2002);

                List<NovaCamSettingListBean> menuList = new ArrayList<>();
                NovaCamSettingListBean menuItem = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> optionList = new ArrayList<>();

                // Clears the old list object, then points the shared field at the reply's list, so
                // labels and rows are index-aligned.
                CalveRelApplication.novaResolutionList.clear();
                CalveRelApplication.novaResolutionList = camResolutionBean.getItem();
                resolutionLabels = new String[CalveRelApplication.novaResolutionList.size()];
                for (int i = 0; i < CalveRelApplication.novaResolutionList.size(); i++) {
                    CalveRelResolutionListBean res = CalveRelApplication.novaResolutionList.get(i);
                    // Labels read "size rateP" with "*" replaced by "x". Size "1920*1080" at rate
                    // 30 gives "1920x1080 30P". Rate -1 drops the rate, giving "1920x1080 " with a
                    // trailing space.
                    if (!"-1".equals(String.valueOf(res.getFrameRate()))) {
                        resolutionLabels[i] = String.format("%s %sP", res.getSize(), res.getFrameRate());
                    } else {
                        resolutionLabels[i] = String.format("%s %s", res.getSize(), String.valueOf(res.getFrameRate()).replace("-1", ""));
                    }
                    resolutionLabels[i] = resolutionLabels[i].replace("*", "x");

                    NovaCamSettingItemBean option = new NovaCamSettingItemBean();
                    // Option ids keep the raw size and rate, for example "1920*1080 30", and the
                    // camera's index value.
                    option.setId(res.getSize() + " " + res.getFrameRate());
                    option.setIndex(camResolutionBean.getItem().get(i).getIndex());
                    optionList.add(option);
                }
                menuItem.setOption(optionList);
                resSetting.setMenu(menuList);
                menuList.add(menuItem);
                // fetchCameraSettings runs first in loadInitialData, so a 2002 entry from the
                // camera stays and the built one is dropped.
                boolean hasResolution = CalveRelApplication.novaCamSettings.stream().filter(n -> isResolutionSetting(n)).findFirst().isPresent();
                CalveRelLog.debugFormat("hasResolution:" + hasResolution);
                if (!hasResolution) {
                    CalveRelApplication.novaCamSettings.add(0, resSetting);
                }
                if (emitter != null) emitter.onComplete();
            }

            private boolean isResolutionSetting(NovaCamSettingBean item) {
                boolean judge = String.valueOf(item.getCmd()).equals("2002");
                return judge;
            }
        });
    }

    private void fetchFreeStorage(Emitter<Void> emitter) {
        apiClient.getSdCardInfo(1, 3017, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(NovaCamSDBean novaCamSDBean) {
                // The reply value is parsed as a long and formatted as a file size. It goes into
                // the static field and prefs.
                sdFreeStorage = DisplayFormatUtil.formatFileSize(Long.parseLong(novaCamSDBean.getValue()));
                prefsHelper.putString2("TF card storage", sdFreeStorage);
                if (emitter != null) emitter.onComplete();
            }
        });
    }

    private void fetchTotalStorage(Emitter<Void> emitter) {
        apiClient.getSdCardInfo(1, 6825, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(NovaCamSDBean novaCamSDBean) {
                // Same as the free-storage read, but with code 6825, under its own prefs key and
                // static field.
                sdTotalStorage = DisplayFormatUtil.formatFileSize(Long.parseLong(novaCamSDBean.getValue()));
                prefsHelper.putString2("TF card total storage", sdTotalStorage);
                if (emitter != null) emitter.onComplete();
            }
        });
    }

    private void fetchCameraSettings(Emitter<Void> emitter) {
        // Sends 3031 with "all" and stores the returned catalog in
        // CalveRelApplication.novaCamSettings. On error, the catalog keeps what it held.
        apiClient.setCamSettings(1, 3031, "all", new BaseObserver<NovaCamBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) emitter.onComplete();
            }

            @Override
            protected void handleValue(NovaCamBean novaCamBean) {
                CalveRelApplication.novaCamSettings = novaCamBean.getItem();
                for (NovaCamSettingBean setting : novaCamBean.getItem()) {
                    // A 3028 entry turns on picture-in-picture, and a 2002 entry turns on the
                    // resolution control. Without them the controls keep their initial state.
                    if (setting.getCmd() == 3028) {
                        pipSupported = true;
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (setting.getCmd() == 2002) {
                        resolutionSupported = true;
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                if (emitter != null) emitter.onComplete();
            }
        });
    }

    private void showLoading(String message) {
        ActivityUtil.showLoading(this, message);
    }

    /**
     * Package-visible so PipSettingCallback can show its tip.
     */
    final void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }

    private void restartStream(Emitter<Void> e) {
        // On success, starts and refreshes the view, completes the chain, dismisses the dialog,
        // and checks playState once 3 s later. If playback hasn't reached 3, the view is started
        // and refreshed one more time.
        apiClient.getCamList(1, 2015, 1, new BaseObserver<CamListCmdBean>() {
            // 延迟后仍未播放则重新启动预览
            private void retryIfNotPlaying() {
                if (playState != 3) {
                    video_view.start();
                    video_view.refresh();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                e.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void handleValue(CamListCmdBean watermarkCmdBean) {
                video_view.start();
                video_view.refresh();
                e.onComplete();
                TipDialog.dismiss();
                handler.postDelayed(() -> retryIfNotPlaying(), 3000L);
            }
        });
    }

    private void switchCameraMode(int type) {
        // The success reply restarts playback with the same URL after the camera changes mode. A
        // failure only shows an error tip.
        apiClient.getCamListRetry(1, 3001, type, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean value) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                startPlayback();
            }

            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    private void toggleMic() {
        // Works only while isStopped is false. micOn and both icons change right away, before the
        // camera answers. 0 turns the mic off and 1 turns it on.
        if (!isStopped) {
            if (micOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                setMicState(0);
                ijk_record.setSelected(true);
                micOn = !micOn;
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                setMicState(1);
                ijk_record.setSelected(false);
                micOn = true;
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    // "录制" button clicked
    private void toggleRecording() {
        // With motionDetected and audioEnabled set, isStopped picks the direction. True sends 2001
        // value 0, zeroes the chronometers, cancels the countdown and clears isStopped. False
        // sends value 1, shows stop icons, starts a full loop countdown and sets isStopped. Both
        // flags change before the reply.
        if (AppConfig.motionDetected) {
            if (AppConfig.audioEnabled) {
                if (isStopped) {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    setRecording(0, true);
                    //计时器清零，清除界面上的计时显示
                    stopTimers();
                    if (disposable != null)
                        disposable.dispose();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText(R.string.live_video_start);
                    isStopped = false;
                } else {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    setRecording(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    ijk_record.setText(R.string.live_video_stop);
                    // The loop length is read again before starting, so a setting changed on the
                    // settings screen applies.
                    loopSeconds = getLoopSeconds();
                    if (loopSeconds != 0) {
                        startCountdown(loopSeconds);
                    }
                    isStopped = true;
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    private void setMicState(int value) {
        // Sends 2007 with 1 or 0 through the retrying call. Neither reply changes the view or
        // micOn.
        apiClient.getCamListRetry(1, 2007, value, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                e.getMessage();
            }

            @Override
            protected void handleValue(CamListCmdBean camListCmdBean) {
                camListCmdBean.toString();
            }
        });
    }

    /**
     * Sends 2001 with value i. A reply status of 0 applies it: 0 gives the not-recording look, and
     * 1 gives the recording look, sets recordingStarted and reads the elapsed time. Status -13
     * shows the dash_hi_setting_fast warning, and any other status an error. hint=false suppresses
     * only the success tip.
     */
    private void setRecording(int i, boolean hint) {
        apiClient.getCamList(1, 2001, i, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                Logger.error(String.valueOf(e));
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }

            @Override
            protected void handleValue(CamListCmdBean watermarkCmdBean) {
                if (watermarkCmdBean.getStatus() == 0) {
                    if (i == 0) {
                        resetRecordUi();
                    } else if (i == 1) {
                        showRecordingUi();
                        recordingStarted = true;
                        refreshSdCard();
                    }
                    if (hint)
                        showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else if (watermarkCmdBean.getStatus() == -13) {
                    showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }
        });
    }

    private void startPlayback() {
        // A null browseUrl leaves the view untouched.
        if (browseUrl != null) {
            video_view.setUrl(browseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    // 执行预览界面的画中画指令
    private void onPipSettingSelected(int pickerTypeType, String data) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        // Map the picker position to the setting's value.
        int original = NovaSettingUtil.getItemIndex(CalveRelApplication.novaCamSettings, 3028, pickerTypeType);
        // PipSettingCallback saves this setting value, not the picker position, in statusList and
        // prefs.
        apiClient.getCamList(1, 3028, original, new PipSettingCallback(this, original));
    }

    // 画中画
    private void showPipPicker() {
        if (pipSupported) {
            // Show the sub-settings menu.
            List<NovaCamSettingItemBean> picOptions = NovaSettingUtil.getOptions(CalveRelApplication.novaCamSettings, 3028);
            // Each option shows the string resource named pip_<id> when one exists, otherwise the
            // raw id.
            String[] picChoices = new String[picOptions.size()];
            int i = 0;
            for (NovaCamSettingItemBean option : picOptions) {
                String text = option.getId();
                String resourceName = String.format("pip_%s", option.getId());
                int resId = getResources().getIdentifier(resourceName, "string", getPackageName());
                if (resId > 0)
                    text = getResources().getString(resId);
                picChoices[i++] = text;
            }
            // Get the selected option from the saved settings.
            int idxPicSetting = Integer.parseInt(prefsHelper.getString(Integer.toString(3028), String.valueOf(0)));
            // Map this to the position in the list.
            int choice = NovaSettingUtil.indexOfItem(CalveRelApplication.novaCamSettings, 3028, idxPicSetting);
            new PickerDialog.PickerBuilder(LiveNovaActivity.this)
                    .setCancelable(true).setHeight(900)
                    .setItems(picChoices, choice, R.color.brown,
                            (scrollType, data) -> {
                                onPipSettingSelected(scrollType, data);
                            }).show();
        } else {
            ToastUtils.showShortRes(R.string.note_not_support);
        }
    }

    private void showRecordingUi() {
        // Draws the recording look on both layouts. The red dot shows when isStopped is true, and
        // otherwise only in portrait. The stop text needs both isStopped and audioEnabled.
        if (isStopped) {
            if (AppConfig.audioEnabled) {
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);// 竖屏底部红点
        } else if (isPortrait) {
            linear_rec.setVisibility(View.VISIBLE);
        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));// 底部非“录像”2边字体高亮
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void togglePanels() {
        // Portrait slides only the bottom panel. Landscape slides the mic column right, the head
        // up and the bottom bar down, each over 300 ms.
        if (isPortrait) {
            if (panelsShown) {
                SlideAnimator.getInstance().hideToBottom(mLive, 300);
                panelsShown = !panelsShown;
            } else {
                SlideAnimator.getInstance().showFromBottom(mLive, 300);
                panelsShown = true;
            }
        } else {
            if (panelsShown) {
                SlideAnimator.getInstance().hideToRight(mMic_pic, 300);
                SlideAnimator.getInstance().hideToTop(mLinearHead, 300);
                SlideAnimator.getInstance().hideToBottom(mLinearBottom, 300);
                panelsShown = !panelsShown;
            } else {
                SlideAnimator.getInstance().showFromRight(mMic_pic, 300);
                SlideAnimator.getInstance().showFromTop(mLinearHead, 300);
                SlideAnimator.getInstance().showFromBottom(mLinearBottom, 300);
                panelsShown = true;
            }
        }
    }

    private void refreshSdCard() {
        // Asks 2016 for seconds already recorded and restarts the chronometers from that value.
        // Errors are ignored, leaving the chronometers as they were.
        apiClient.getSdCardInfo(1, 2016, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleValue(NovaCamSDBean value) {
                elapsedSeconds = Integer.parseInt(value.getValue());
                startTimers(elapsedSeconds);
                CalveRelLog.debugTagged("ltnq have", String.valueOf(elapsedSeconds));
            }
        });
    }

    private void showRearCameraNote() {
        // Single-button note whose button finishes the activity.
        XAlertDialog noteDialog = XAlertDialog.create(LiveNovaActivity.this);
        noteDialog.showSingleButtonById(noteDialog, false,
                R.string.album_note, R.string.note_rear_camera,
                this::finish);
    }

    /**
     * Turns the 3020 statuses posted by rxBusEvent into activity changes. 1 sets isStopped, shows
     * the recording look, sends 2001 value 1 without a tip and reads the elapsed time. 2 clears
     * isStopped and resets the look. 8 and 0x1d show the rear-camera note. The same handler also
     * runs the delayed Runnables.
     */
    public static class MessageHandler extends Handler {

        Activity context;
        /**
         * Every case reaches the activity through this reference.
         */
        WeakReference<LiveNovaActivity> activityRef;

        MessageHandler(LiveNovaActivity activity) {
            context = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activityRef.get().isStopped = true;
                    activityRef.get().showRecordingUi();
                    // hint is false, so no tip is shown for a change the camera reported itself.
                    activityRef.get().setRecording(1, false);
                    activityRef.get().refreshSdCard();
                    break;
                case 2:
                    activityRef.get().isStopped = false;
                    activityRef.get().resetRecordUi();
                    break;
                case 8:
                case 0x1d:
                    activityRef.get().showRearCameraNote();
                    break;
            }
        }
    }

    /**
     * Formatted free and total card space, set by the storage fetches and also saved in prefs.
     */
    public static String sdFreeStorage;
    public static String sdTotalStorage;
}
