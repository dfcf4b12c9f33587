/*
 * Shows a dash camera's live video stream and lets the user take snapshots, start or stop
 * recording, change resolution, turn the mic on or off, switch between the front and rear camera,
 * and rotate to full-screen landscape. Each onResume forces portrait, starts playback and runs a
 * chain of device queries in sequence: storage status, then menu settings (resolution and mic),
 * then recording status. The last step either syncs the device clock or starts recording through
 * RecordCallback. Network callbacks often post numbered messages to MainHandler to update views.
 * The fields isRecording, micEnabled, resolution, resolutionIndex and landscape are shared by the
 * click handlers, the callbacks and the two record callback classes. The player is released in
 * onPause and started again by the next onResume.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.SlideAnimator;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import listener.PickerDismissListener;
import listener.PickerSelectListener;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ui.ActivityUtil;

import picker.PickerDialog;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rxbus.RxBus;

import app.dialog.XAlertDialog;

/**
 * 实时画面
 */
/**
 * Live view for M-Star based devices.
 */
public class LiveMStarActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener  {

    @BindView(R.id.tv_live_snap) TextImageView tivSnap;
    @BindView(R.id.cv_live_galley) CardView cvGalley;
    @BindView(R.id.tv_live_galley) TextImageView tivGalley;
    @BindView(R.id.tv_live_s_camera) TextImageView tivSwitchCam;
    @BindView(R.id.frameLayout) FrameLayout frameLayout;


    @BindView(R.id.iv_record) GifImageView gifImageView;
    @BindView(R.id.video_view) IjkVideoView video_view;
    @BindView(R.id.ijk_img_sd) ImageView ijk_img_sd;
    @BindView(R.id.ig_live_galley) ImageView ivCapture;
    @BindView(R.id.ll_live_shot) LinearLayout llShot;
    @BindView(R.id.ijk_img_sd_no) TextImageView ijk_img_sd_no;


    @BindView(R.id.tv_live_resolution) TextView mRes;

    @BindView(R.id.tv_live_record_v) TextImageView tivRecordV;

    @BindView(R.id.cv_live_resolution) TextImageView tvRes;


    @BindView(R.id.mProgress) ImageView mProgress;

    @BindView(R.id.live_Function) ConstraintLayout mFunction;
    @BindView(R.id.Live) LinearLayout mLive;
    @BindView(R.id.Linear_Head) LinearLayout mLinearHead;
    @BindView(R.id.ll_mic_pic) LinearLayout mMic_pic;
    @BindView(R.id.Linear_Bottom) LinearLayout mLinearBottom;

    @BindView(R.id.iv_camid) ImageView ivCamId;
    @BindView(R.id.tv_live_pip) TextImageView tivPIP;
    @BindView(R.id.cv_live_mic_v) TextImageView tivMicV;
    @BindView(R.id.mTimer) Chronometer mTimer;
    @BindView(R.id.ll_live_shot_h) LinearLayout llMicH;
    @BindView(R.id.tv_live_record_h) TextImageView tivRecordH;
    @BindView(R.id.live_h_timer) Chronometer mLiveVideoTimeH;

    /**
     * Portrait height of the video frame, read from its layout params in initViews before any
     * landscape switch changes them. setOrientation restores it on return to portrait, and skips
     * the restore while it is 0.
     */
    private int frameHeight=0;

    /**
     * These four strings are compile-time constants, so setOrientation and animateControls can use
     * them as switch case labels.
     */
    private final String showAction = "show";
    private final String hideAction = "hide";
    private final String landscapeAction = "Landscape";
    private final String portraitAction = "Portrait";

    /**
     * Package-private so RecordCallback and RecordStatusCallback can set it. It blocks the
     * resolution picker, and on two models it also blocks snapshots.
     */
    boolean isRecording = false;
    private boolean landscape = false;
    /**
     * Flipped by animateControls. A tap on the video frame asks for the opposite action.
     */
    private boolean controlsVisible = false;
    /**
     * Mirrors the device's addMIC setting. It is read from the menu in loadMenuStatus, flipped
     * only after an OK reply in toggleMic, and redrawn by message 7.
     */
    private boolean micEnabled = false;

    /**
     * Package-private because RecordCallback sends its follow-up status query through it.
     */
    ApiClient apiClient;

    /**
     * The label shown by setupPlayer until the device reports its setting. loadMenuStatus or a
     * successful setResolution replaces it with the device's value.
     */
    private String resolution = "H/D";
    /**
     * Preselected row in the resolution picker. It stays 0 until a menu value matches one of the
     * entries in resolutionNames.
     */
    private int resolutionIndex;
    private String[] resolutionNames;

    private float scale = 1f;
    /**
     * Stream address taken from the launching intent. While it is null, playVideo starts nothing
     * and setCameraId skips the refresh.
     */
    private String playUrl;

    /**
     * Package-private so the record callbacks can post UI messages. It is created in initViews,
     * and onDestroy and onResume both rely on it existing.
     */
    Handler handler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_mstar;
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

    @Override
    protected void onDestroy() {
        // Dropping every pending message and callback stops a queued auto-hide, PIP refresh or
        // playback restart from touching views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Pairs with the register call in initViews.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that in landscape it leaves full screen instead of
        // closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Message 6 runs setOrientation(portrait) on the handler. Only a back press made while
        // already in portrait closes the activity.
        if (landscape) {
            handler.sendEmptyMessage(6);
        } else {
            finish();
        }
    }

    private void takeSnapshot() {
        // On these two models a snapshot is refused while isRecording is set.
        if ("BL980WiFi".equals(AppConfig.deviceAddress) || "BL990WiFi".equals(AppConfig.deviceAddress)) {
            if (isRecording) {
                showToast(R.string.live_stop_video);
                return;
            }
        }
        // The reply is matched by substring. "OK" counts as success, "SD card error" means no
        // card, and any other text counts as a failure.
        apiClient.queryHisnetDetail("set", "Video", "capture", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK")) {
                    showToast(R.string.live_captured);
                } else if (s.contains("SD card error")) {
                    showToast(R.string.live_no_tf);
                } else {
                    showToast(R.string.live_capture_failed);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.live_capture_failed);
                Logger.error(String.valueOf(e));
            }
        });
    }

    @OnClick({
            R.id.tv_live_snap,
            R.id.ijk_img_sd_no,
            R.id.cv_live_galley,
            R.id.cv_live_record,
            R.id.ijk_settings,
            R.id.ijk_back,
            R.id.cv_live_resolution,
            R.id.live_horizontal_screen,
            R.id.live_vertical_screen,
            R.id.live_back,
            R.id.frameLayout,
            R.id.tv_live_resolution_h,
            R.id.cv_live_s_mode,
            R.id.ll_live_shot_h,
            R.id.cv_live_mic_v,
            R.id.cv_live_s_camera,
            R.id.tv_live_record_h
    })
    public void onViewClicked(View view) {
        // Several pairs of ids share one action, so the portrait and landscape copies of a control
        // behave the same.
        switch (view.getId()) {
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                takeSnapshot();
                break;
            case R.id.cv_live_galley:
                // openGallery navigates only when the device is not recording. Otherwise it
                // dismisses the dialog and shows a toast.
                ActivityUtil.showLoading(this, R.string.main_loading);
                openGallery();
                break;
            case R.id.live_back:
            case R.id.ijk_back:
                handleBack();
                break;
            case R.id.ijk_settings:
                // When isFastDoubleClick reports true, the tap is ignored.
                if (isFastDoubleClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.frameLayout:
                // A tap on the video area shows the controls if they are hidden and hides them if
                // they are shown.
                animateControls(controlsVisible ? hideAction : showAction);
                break;
            case R.id.cv_live_resolution:
                showResolutionPicker(false);
                break;
            case R.id.tv_live_resolution_h:
                showResolutionPicker(true);
                break;
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                // Both rotate buttons toggle orientation based on the current landscape flag, not
                // on which button was tapped.
                setOrientation(landscape ? portraitAction : landscapeAction);
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastDoubleClick()) {
                    return;
                }
                ActivityUtil.showLoading(this,R.string.main_loading);
                // Passing true lets RecordCallback and RecordStatusCallback show no-card and start
                // toasts for this user action.
                toggleRecord(true);
                break;
            case R.id.cv_live_mic_v:
                if(isFastDoubleClick()){
                    return;
                }
                toggleMic();
                break;
            case R.id.cv_live_s_camera:
                ActivityUtil.showLoading(this,R.string.main_loading);
                switchCamera();
                break;
            case R.id.cv_live_s_mode:
                // This is the last case, so no break is needed.
                showToast(R.string.note_not_support);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Start-up state: the horizontal shot row is hidden, the timer is invisible, and the mic
        // and camera-switch labels are greyed until device state arrives.
        llMicH.setVisibility(View.GONE);
        mTimer.setVisibility(View.INVISIBLE);

        tivMicV.setTextColor(getResources().getColor(R.color.mask_color));
        tivSwitchCam.setTextColor(getResources().getColor(R.color.mask_color));
        if(AppConfig.deviceAddress.equals("AZOME")){
            tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
        }
        RxBus.getInstance().register(this);
        video_view.setKeepScreenOn(true);
        // Captured here, before setOrientation(landscape) can overwrite the layout params with
        // MATCH_PARENT.
        frameHeight = frameLayout.getLayoutParams().height;
        apiClient = new ApiClient();
        // These models use a different resolution list. The list feeds both the picker and the
        // value matching in loadMenuStatus.
        if ("BL980WiFi".equals(AppConfig.deviceAddress) ||
                "BL990WiFi".equals(AppConfig.deviceAddress) ||
                "S6".equals(AppConfig.deviceAddress) ||
                AppConfig.deviceAddress.equals("ARPHA_W02")||
                "ARPHA_Q01".equals(AppConfig.deviceAddress)||
                "ARPHA_Q02".equals(AppConfig.deviceAddress)){
            resolutionNames = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            resolutionNames = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        // MainHandler is created on the thread running initViews, so posted messages run on that
        // thread's looper.
        handler = new MainHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        // Only configures the player. The stream starts later, in onResume through playVideo.
        setupPlayer();
    }

    /**
     * Holds the activity weakly, so delayed messages do not keep a destroyed activity in memory.
     * Each what code maps to one UI action: 1 resolution label, 2 and 3 SD present or missing, 4
     * and 5 show or hide controls, 6 portrait, 7 mic icon.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        MainHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, any message is dropped.
            if (activityRef.get() == null) return;

            switch (msg.what) {
                case 1:
                    // 避免重复截取字符串：存入局部变量
                    String fullResolution = activityRef.get().resolution;
                    // Drops the last two characters of the device value. For example, "1080P30"
                    // becomes "1080P", and that shorter text is shown in both resolution labels.
                    String displayRes = fullResolution.substring(0, fullResolution.length() - 2);

                    activityRef.get().mRes.setText(displayRes);
                    activityRef.get().tvRes.setText(displayRes);
                    break;
                case 2:
                    activityRef.get().showSdState();
                    break;
                case 3:
                    activityRef.get().showNoSdState();
                    break;
                case 4:
                    activityRef.get().animateControls(activityRef.get().showAction);
                    break;
                case 5:
                    activityRef.get().animateControls(activityRef.get().hideAction);
                    break;
                case 6:
                    activityRef.get().setOrientation(activityRef.get().portraitAction);
                    break;
                case 7:
                    // The label colour is always greyed. Only the top icon reflects micEnabled.
                    activityRef.get().tivMicV.setTextColor(activityRef.get().getResources().getColor(R.color.mask_color));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV,
                            activityRef.get().micEnabled ? R.mipmap.domestic_live_mic_on_r : R.mipmap.domestic_live_mic_off_r);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the phone's current local time, year through second, with '$' between the fields. Both
     * the reply and any error are ignored. It is package-private so RecordCallback can call it.
     */
    final void syncDeviceTime() {
        long timestamp = System.currentTimeMillis();
        @SuppressLint("SimpleDateFormat")
        DateFormat formatter = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String timeString = formatter.format(timestamp);
        apiClient.queryHisnetDetail("set", "TimeSettings", timeString, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {

            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    /**
     * A non-OK reply to a "rear" request is treated as no rear camera: the loading dialog closes,
     * a toast appears and the PIP label is greyed. On OK the dialog is left open and the stream is
     * refreshed, so the next playing state from onPlayStateChanged dismisses it.
     */
    private void setCameraId(final String cameraId) {
        apiClient.queryHisnetDetail("setcamid", "Camera.Preview.Source.1.Camid", cameraId,
                new BaseObserver<String>() {

            @Override
            protected void handleValue(String text) {
                if (cameraId.equals("rear") && !text.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
                    return;
                }
                if (text.contains("OK")) {
                    if (playUrl != null) {
                        video_view.refresh();
                    }
                    tivPIP.setTextColor(getResources().getColor(R.color.white));
                } else {
                    TipDialog.dismiss();
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
                }
            }
            @Override
            protected void handleError(Throwable e) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }
    /**
     * Reads the current preview source and requests the other one. A reply containing "OK" and
     * "front" leads to setCameraId("rear"). The front check runs first, so a reply naming both
     * cameras also switches to rear. Any other reply just closes the loading dialog.
     */
    private void switchCamera() {
        apiClient.queryHisnet("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    setCameraId("rear");
                } else if (s.contains("OK") && s.contains("rear")) {
                    setCameraId("front");
                } else {
                    TipDialog.dismiss();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * Requests the opposite of the current state. The flag flips only after an OK reply, so a
     * rejected request leaves the icon as it was. A non-OK reply shows nothing.
     */
    private void toggleMic() {
        String value = micEnabled ? "OFF" : "ON";
        apiClient.queryHisnetDetail("set", "addMIC", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String msg) {
                if (msg.contains("OK")) {
                    micEnabled = !micEnabled;
                    handler.sendEmptyMessage(7);
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Any reply without "front", error text included, shows the rear icons. Only a failed request
     * hides the camera badge.
     */
    private void updatePipIcon() {
        apiClient.queryHisnet("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleValue(String camid) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(camid.contains("front") ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
                tivPIP.setDrawableTop(tivPIP, camid.contains("front") ? R.mipmap.domestic_live_camera_f : R.mipmap.domestic_live_camera_r);
            }

            @Override
            protected void handleError(Throwable e) {
                ivCamId.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opening the gallery is refused while the status mentions "Recording". If the status query
     * fails, the gallery opens anyway. In both navigating paths this page finishes, so the stream
     * is not kept behind the gallery.
     */
    private void openGallery() {
        apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String status) {
                if (status.contains("Recording")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_stop_video);
                } else {
                    openActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                openActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * Same gate as openGallery, but without a loading dialog to dismiss, since the settings tap
     * shows none.
     */
    private void openSettings() {
        apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String status) {
                if (status.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * When isRepeatedClick(2000) reports true, the message is dropped. It is package-private so
     * both record callbacks can use it.
     */
    final void showToast(int messageId) {
        if (isRepeatedClick(2000)) {
            return;
        }
        new MessageDialog.ToastBuilder(this)
                .setMessage(messageId)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * With a card present, the SD icon and the white snapshot label appear and the capture
     * controls become clickable. The gallery and record labels stay grey.
     */
    private void showSdState() {
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);

        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(getResources().getColor(R.color.white));
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));

        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);
    }

    /**
     * With no card, the capture icon is tinted grey and the gallery, snapshot and shot row stop
     * accepting clicks. A no-card toast, where one is shown, is shown by the caller.
     */
    private void showNoSdState() {
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);

        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color)));
        tivSnap.setTextColor(getResources().getColor(R.color.mask_color));
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));

        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A state of -1 refreshes the view to retry the stream. State 3 finishes start-up: it
        // hides the progress spinner, updates the record UI and PIP icon, and closes the loading
        // dialog. Every other state is ignored.
        switch (playState) {
            case -1:
                video_view.refresh();
                break;
            case 3:
                hideProgress();
                // For these three models the recording UI is applied only when isRecording is
                // already set. Every other model gets the recording UI whenever this state
                // arrives.
                if (AppConfig.deviceAddress.equals("ARPHA_W02")||
                        AppConfig.deviceAddress.equals("ARPHA_Q01")||
                        AppConfig.deviceAddress.equals("ARPHA_Q02")) {
                    hideProgress();
                    if (isRecording) {
                        setRecordingUi();
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    updatePipIcon();
                } else {
                    setRecordingUi();
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every model 500 ms later, so the three models above query the camera id
                // twice.
                handler.postDelayed(() -> updatePipIcon(), 500);
                TipDialog.dismiss();
                break;
        }
    }

    final void showRecordToast(boolean recording) {
        if (recording) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Shows the flashing indicator and the stop label. Both the vertical and horizontal record
     * buttons switch icons, so each orientation stays in step.
     */
    final void setRecordingUi() {
        gifImageView.setVisibility(View.VISIBLE);
        tivRecordV.setText(R.string.live_video_stop);
        tivRecordV.setTextColor(getResources().getColor(R.color.white));
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    final void setRecordIdle() {
        gifImageView.setVisibility(View.INVISIBLE);
        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    /**
     * The same "record" command is sent whether recording is being started or stopped.
     * RecordStatusCallback reads the device status afterwards to learn the outcome. showMessage is
     * true for taps and false for the automatic start from checkVideoStatus.
     */
    private void toggleRecord(boolean showMessage) {
        apiClient.queryHisnetDetail("set", "Video", "record", new RecordCallback(this, showMessage));
    }

    /**
     * Refused while recording. isFromHead only raises the arrow on tvRes, but closing the picker
     * always lowers it. Choosing an item stops and releases the player before the command is sent,
     * and setResolution restarts playback afterwards.
     */
    private void showResolutionPicker(boolean isFromHead) {
        if (isRecording) {
            showToast(R.string.live_stop_video);
            return;
        }
        if (isFromHead) tvRes.setArrowState(getApplicationContext(), tvRes, true);

        new PickerDialog.PickerBuilder(LiveMStarActivity.this)
                .setDismissListener(new PickerDismissListener() {
                    @Override
                    public void onShow() { }

                    @Override
                    public void onDismiss() {
                        tvRes.setArrowState(getApplicationContext(), tvRes, false);
                    }
                })
                .setHeight(600)
                .setWidth(580)
                .setItems(resolutionNames, resolutionIndex, R.color.ic_switch_bar, new PickerSelectListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        video_view.stopPlayback();
                        video_view.release();
                        ActivityUtil.showLoading(LiveMStarActivity.this, R.string.main_loading);
                        setResolution(index, item);
                    }
                })
                .show();
    }

    private void setOrientation(String orientation) {
        // Message 4 is queued first, so the controls for the new layout slide in once the switch
        // is done.
        handler.sendEmptyMessage(4);
        switch (orientation) {
            // Portrait restores the panels below the video, leaves full screen and puts back the
            // saved frame height. A frameHeight of 0 leaves the height at its landscape value.
            case portraitAction:
                landscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (0 != frameHeight){
                    frameLayout.getLayoutParams().height = frameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            // Landscape hides the portrait panels, shows the overlay bars, goes full screen under
            // the sensor's landscape orientation and stretches the frame to fill its parent.
            case landscapeAction:
                landscape = true;
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
    }

    private void animateControls(String action) {
        switch (action) {
            // Slides in the overlay bars in landscape or the bottom panel in portrait, then queues
            // message 5 to hide them after 4 s. When isRepeatedClick(4000) reports true, no new
            // hide is queued.
            case showAction:
                controlsVisible = true;
                if (landscape) {
                    SlideAnimator.getInstance().showFromRight(mMic_pic, 300);
                    SlideAnimator.getInstance().showFromTop(mLinearHead, 300);
                    SlideAnimator.getInstance().showFromBottom(mLinearBottom, 300);
                } else {
                    SlideAnimator.getInstance().showFromBottom(mLive, 300);
                }
                if (isRepeatedClick(4_000)) {
                    return;
                }
                handler.sendEmptyMessageDelayed(5, 4_000);
                break;
            case hideAction:
                // Hiding does not remove an auto-hide message that is already queued.
                controlsVisible = false;
                if (landscape) {
                    SlideAnimator.getInstance().hideToRight(mMic_pic, 300);
                    SlideAnimator.getInstance().hideToTop(mLinearHead, 300);
                    SlideAnimator.getInstance().hideToBottom(mLinearBottom, 300);
                } else {
                    SlideAnimator.getInstance().hideToBottom(mLive, 300);
                }
                break;
        }
    }

    /**
     * Builds an IjkPlayer with AppConfig.retryCount on a SurfaceView and registers this activity
     * for state changes. The progress spinner stays visible until state 3 arrives.
     */
    protected void setupPlayer() {
        showProgress();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.retryCount);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resolution);
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The player is released on every pause, so onResume must set the URL and start it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TipDialog.dismiss();
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Stops both services. onStart restarts only WiFiMonitorService.
     */
    private void stopServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * First link of the resume chain. AZOME reads SDInfo, where "OFF" means no card. Other models
     * send a playback-exit command, where "OK" means a card is present, "SD card error" means no
     * card and any other reply leaves the SD UI unchanged. Both paths go on to loadMenuStatus,
     * including after an error.
     */
    private void queryStorageStatus() {
        if (AppConfig.deviceAddress.equals("AZOME")) {
            apiClient.queryHisnet("get", "Camera.Menu.SDInfo", new BaseObserver<String>() {
                @Override
                protected void handleValue(String msg) {
                    if (msg.contains("OFF")) {
                        showToast(R.string.live_no_tf);
                        handler.sendEmptyMessage(3);
                        CalveRelLog.debugTagged("test", "TF_NO");
                    } else {
                        CalveRelLog.debugTagged("test", "TF_STATUS");
                        handler.sendEmptyMessage(2);
                    }
                    loadMenuStatus();
                }

                @Override
                protected void handleError(Throwable e) {
                    loadMenuStatus();
                }
            });
        } else {
            apiClient.queryHisnetDetail("set", "Playback", "exit", new BaseObserver<String>() {
                @Override
                protected void handleValue(String msg) {
                    if (msg.contains("OK")) {
                        handler.sendEmptyMessage(2);
                    } else if (msg.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                        handler.sendEmptyMessage(3);
                    }
                    loadMenuStatus();
                }

                @Override
                protected void handleError(Throwable e) {
                    loadMenuStatus();
                }
            });
        }
    }

    /**
     * Parses newline-separated key=value lines. For VideoRes, the index becomes the first entry of
     * resolutionNames contained in the value. For example, a value "1080P30" matches an entry
     * "1080P", and if no entry matches, the old index stays. checkVideoStatus follows on both
     * success and error.
     */
    private void loadMenuStatus() {
        apiClient.queryHisnet("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String menu) {
                String[] lines = menu.split("\\n");
                for (String line : lines) {
                    if (line.contains("Camera.Menu.VideoRes=")) {
                        resolution = line.replace("Camera.Menu.VideoRes=", "");
                        for (int i = 0; i < resolutionNames.length; i++) {
                            if (resolution.contains(resolutionNames[i])) {
                                resolutionIndex = i;
                                break;
                            }
                        }
                        handler.sendEmptyMessage(1);
                    }

                    if (line.contains("Camera.Menu.addMIC=")) {
                        String value = line.replace("Camera.Menu.addMIC=", "");
                        micEnabled = value.contains("ON");
                        handler.sendEmptyMessage(7);
                    }
                }
                checkVideoStatus();
            }

            @Override
            protected void handleError(Throwable e) {
                checkVideoStatus();
            }
        });
    }

    private void checkVideoStatus() {
        apiClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleValue(String status) {
                CalveRelLog.debugTagged("dev","LiveMStarActivity_videoStatus_s:"+status);
                // Only a status containing both "Videomode" and "Recording" counts as recording.
                isRecording = status.contains("Videomode") && status.contains("Recording");
                if (status.contains("Videomode") && status.contains("Recording")) {
                    TipDialog.dismiss();
                    syncDeviceTime();
                } else {
                    // When the device is not recording, recording is started here without toasts.
                    // RecordCallback then syncs the device clock.
                    toggleRecord(false);
                }
            }
            // Closes the page with the slide animations in reverse order from the forward
            // navigations.
            private void exitPage(){
                finish();
                overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            }
            @Override
            protected void handleError(Throwable e) {
                // A failed status query opens a two-button dialog showing the error text. The
                // first button only closes the dialog, and the second leaves the page.
                TipDialog.dismiss();
                CalveRelLog.errorTagged("dev","initVideoStatus_videoStatus_throwable:" + e.getMessage());
                XAlertDialog alertDialog = XAlertDialog.create(LiveMStarActivity.this);
                alertDialog.showTwoButtons(
                        alertDialog,
                        false,
                        getResources().getString(R.string.album_note) + " : " + e.getMessage(),
                        getResources().getString(R.string.wifi_connect_error),
                        alertDialog::dismiss,
                        ()->exitPage()
                );
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 6 forces portrait, and setOrientation in turn queues message 4 to show the
        // controls.
        handler.sendEmptyMessage(6);
        ActivityUtil.showLoading(this, R.string.main_loading);
        queryStorageStatus();
        // Playback starts at the same time as the query chain and does not wait for its replies.
        playVideo();
    }

    private void playVideo() {
        if (null != playUrl) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * On OK the index, value and labels are updated. Playback is restarted 1 s after any reply,
     * whatever its content, and at once when the request fails.
     */
    private void setResolution(final int index, final String item) {
        apiClient.queryHisnetDetail("set", "Videores", item, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK")) {
                    showToast(R.string.note_settings_done);
                    resolutionIndex = index;
                    resolution = item;
                    handler.sendEmptyMessage(1);
                } else {
                    showToast(R.string.dash_setting_error);
                }
                handler.postDelayed(() -> restorePlayback(), 1_000);
            }

            @Override
            protected void handleError(Throwable e) {
                playVideo();
                showToast(R.string.dash_setting_error);
            }

            private void restorePlayback() {
                playVideo();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart and stopped in onStop through stopServices.
        Intent service = new Intent(this, WiFiMonitorService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(service);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tvRes.recycle();
        stopServices();
    }

}
