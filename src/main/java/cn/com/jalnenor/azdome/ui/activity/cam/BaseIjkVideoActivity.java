/*
 * Abstract base for a live-video screen that plays a stream URL in an IjkVideoView backed by
 * IjkPlayer, with overlay controls for recording, snapshots and mode switching. initData registers
 * on RxBus, reads the URL from the intent, starts playback and builds the loading dialog. onStart
 * starts the Wi-Fi monitor service, onPause stops and releases the player, and onDestroy releases
 * it and unregisters from RxBus. The presenter reports recording state through showError, and the
 * many empty hooks are left for subclasses to fill in.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;

import zaldatia.ZaldaTiaPresenter;

import app.camera.mvp.CameraPresenter;
import app.camera.mvp.CameraView;
import app.config.AppConfig;
import app.net.ApiClient;
import app.ui.holder.IjkVideoActivityHolder;
import app.util.PrefsHelper;

import mvp.Presenter;

import rxbus.RxBus;


import loading.LoadingDialog;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述 视频播放器基类(video_view)
 */
public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<CameraPresenter> implements CameraView, OnVideoViewStateChangeListener {
    protected int maxRetryCount = 5;
    protected int currentMode = 1;
    protected HiViewModel hiViewModel;
    protected String pendingTitle;
    protected long lastClickTime2;
    protected boolean isConnected = true;
    protected boolean isSupported = true;
    protected boolean isVisibleToUser = true;
    protected String playUrl;
    protected app.dialog.LoadingDialog progressDialog;
    protected boolean isFullScreen = true;
    protected boolean isRecording = true;
    protected boolean isSnapshotting = false;
    protected boolean isMuted = false;
    /**
     * True until the state listener has been added; initPlayer flips it, so later calls do not
     * register this activity twice.
     */
    protected boolean listenerAttached = true;
    protected boolean isPaused = false;
    protected boolean isPlayerReady = true;
    protected int retryAttempts = 0;
    protected PrefsHelper cameraHelper;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.ijk_video)
    IjkVideoView video_view;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.giv_demo)
    GifImageView gifImageView;
    @BindView(R.id.tv_resolution)
    TextView tv_rec;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;
    /**
     * One client per activity instance, shared by subclasses for their requests.
     */
    protected ApiClient requestClient = new ApiClient();
    /**
     * Set in initViews from the frame's layout params, so it holds whatever height the layout
     * gives, which may be a negative MATCH_PARENT or WRAP_CONTENT constant rather than pixels.
     */
    protected int frameHeight = 0;

    /**
     * Swaps the start icon for the stop icon and shows the capture button, animated indicator and
     * label; resetRecordingUi reverses exactly these five views.
     */
    protected void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the spinner is already visible, so repeat calls are harmless; the rotate
     * button stays hidden until hideProgress runs.
     */
    protected void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String e) {

        // The string "1" means recording: it shows the recording UI but leaves isRecording
        // unchanged. Any other string sets isRecording to false and restores the idle UI.
        if (e.equals("1")) {
            showRecordingUi();
        } else {
            isRecording = false;
            resetRecordingUi();
        }
    }

    /**
     * Builds a new cancelable dialog on each call without showing it, and hands its callbacks to
     * IjkVideoActivityHolder; dismissDialog needs this to have run first.
     */
    public void showLoadingDialog() {
        progressDialog = new app.dialog.LoadingDialog.LoadingDialogBuilder(this).setStyle(2).setCancelable(true).build();
        progressDialog.setCallback(new IjkVideoActivityHolder((this)));
    }

    /**
     * 启动WiFi监听服务
     */
    protected void startWifiMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 26 (O) on, background apps must use startForegroundService, and the service
        // must then call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Shows the spinner, installs an IjkPlayer configured with AppConfig.retryCount as the decoder
     * on a SurfaceView, and then starts playUrl with screen scale 3.
     */
    protected void initPlayer() {
        showProgress();

        // 使用 IjkPlayer 解码
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.retryCount);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.setUrl(playUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // The listener is added only on the first call, even if initPlayer runs again.
        if (listenerAttached) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAttached = !listenerAttached;
        }
    }

    /**
     * Reuses the player configuration set by initPlayer and does not add the listener again; it
     * does nothing while playUrl is null.
     */
    protected void restartPlayback() {
        if (playUrl != null) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    protected void onRecordingStarted() {
    }

    protected void onRecordingStopped() {
    }

    protected void onSnapshotTaken() {
    }

    protected void onCameraConnected() {
    }

    protected void onCameraDisconnected() {
    }

    protected void onWifiChanged() {
    }

    /**
     * Shows or hides the app bar and both overlay views together, using one of View.VISIBLE,
     * INVISIBLE or GONE.
     */
    protected void setOverlayVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    protected void dismissDialog() {
        // Calling this throws if progressDialog was never built, so showLoadingDialog must run
        // first, as initData does.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
        // playUrl must be set before initPlayer, which passes it to setUrl; it is null if the
        // intent lacks this extra.
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
        showLoadingDialog();
        // Built after playback starts, so code that runs during initPlayer must not use
        // cameraHelper.
        cameraHelper = new PrefsHelper(CalveRelApplication.getContext2(), true);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void showDisconnected() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_view.release();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing tears down the player; this class defines no onResume that starts it again.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart; nothing in this class stops the service on onStop.
        startWifiMonitorService();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the switch row and timer, shows only the IjkVideoView surface and hides the other
        // SurfaceView, and keeps the screen awake while video shows.
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        frameHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    /**
     * Rejects a click that comes within 1500 ms after the last accepted click. For example, a
     * click at 10000 ms is accepted and stored, one at 11000 ms is rejected without updating the
     * stored time, and one at 12000 ms is accepted. A gap of 0 ms counts as accepted.
     */
    @Override
    protected boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime2;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime2 = time;
        return false;
    }

    /**
     * Uses the static loading.LoadingDialog, a separate dialog from progressDialog.
     */
    protected void showMessage(String message) {
        LoadingDialog.show(this, message, false);
    }

    protected void resetRecordingUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    @Override
    public Presenter createPresenter() {
        return ZaldaTiaPresenter.newInstance();
    }

    /**
     * Mirror of showProgress: it hides the spinner and brings back the rotate button only if the
     * spinner was showing.
     */
    public void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    protected void stopWifiMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
    }

    protected void onLayoutReady() {
    }

    public void onDeviceStatusChanged() {
    }
}
