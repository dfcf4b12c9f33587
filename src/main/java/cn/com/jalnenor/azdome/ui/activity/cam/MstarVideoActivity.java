/*
 * Runs a live-preview screen that controls a camera through requestClient queries and acts on the
 * text replies by substring matching ("OK", "Recording", "Videomode", "Standby", "SD card error").
 * Clicks arrive in onViewClicked, which dispatches to overridden base hooks whose jobs here are:
 * onWifiChanged takes a photo, onLayoutReady toggles recording, onRecordingStarted opens the
 * album, onRecordingStopped swaps front and rear cameras, onCameraConnected toggles landscape and
 * onDeviceStatusChanged opens settings. The reply callbacks write the shared flags isRecording and
 * isFullScreen. Each resume checks recording status before restarting playback. Leaving for the
 * album or settings is refused while the camera reports Recording.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;

import app.dialog.XAlertDialog;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import logging.Logger;

import pl.droidsonroids.gif.GifDrawable;

import rxbus.RxBus;

import loading.LoadingDialog;

public class MstarVideoActivity extends BaseIjkVideoActivity {
    /**
     * Toggles between landscape full screen and portrait on each call. With isVisibleToUser true
     * (portrait showing) it goes full screen in sensor landscape, swaps the toggle icon, hides the
     * overlay, shows the landscape capture bar, stretches frameLayout to MATCH_PARENT both ways
     * and flips the flag to false. With the flag false it undoes each of these and sets the flag
     * back to true.
     */
    @Override
    protected void onCameraConnected() { //横竖屏切换
        super.onCameraConnected();
        if (isVisibleToUser){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            //横屏
            setOverlayVisibility(View.GONE);
            //横屏录制布局
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // 拉伸铺满全屏
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Inside this branch the flag is true, so the negation always yields false and the
            // next call takes the portrait branch.
            isVisibleToUser = !isVisibleToUser;
            //标识当前为全屏
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            //竖屏
            setOverlayVisibility(View.VISIBLE);
            //横屏录制布局
            captureRL_horizontal.setVisibility(View.GONE);
            // When frameHeight is 0 the frame keeps its current size, for example the MATCH_PARENT
            // height left by an earlier landscape call.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isVisibleToUser =true;
        }
    }

    /**
     * Shared exit for the ijk_back button and the back key. It posts code 10008 with value 6 on
     * RxBus, shows the waiting message, then stops the base Wi-Fi monitor and NovaMessageService
     * through the override below before finishing.
     */
    @Override
    protected void onCameraDisconnected() { //退出行车记录仪
        super.onCameraDisconnected();
        RxBus.getDefault().post(10008, 6);
        showMessage(getResources().getString(R.string.toast_waiting));
        stopWifiMonitorService();
        finish();
    }
    /**
     * Takes a photo by sending set Video capture. "OK" is checked first, so a reply holding both
     * "OK" and "SD card error" counts as success. Any other reply, and any request error, shows
     * the capture-failed toast. Both callbacks dismiss LoadingDialog.
     */
    @Override
    protected void onWifiChanged() { //拍照
        super.onWifiChanged();
        showMessage(getResources().getString(R.string.live_capture));
        requestClient.queryHisnetDetail("set", "Video", "capture", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showSystemToast(getResources().getString(R.string.live_capture_failed));
                Logger.log(String.valueOf(throwable));
            }

            @Override
            protected void handleValue(String s) {
                LoadingDialog.dismiss();

                if (s.contains("OK")) { //拍照成功
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_captured));
                } else if (s.contains("SD card error")) {
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_no_tf));
                } else {
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_capture_failed));
                }
            }
        });
    }

    /**
     * Opens the album unless the reply contains "Recording", in which case it stays here and shows
     * the recording state. A failed request also opens the album. Landscape is undone first
     * (isVisibleToUser false) so the album is opened from portrait.
     */
    @Override
    protected void onRecordingStarted() { //跳到相册
        super.onRecordingStarted();
        requestClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger.log(String.valueOf(throwable));
                openAlbum();
            }

            @Override
            protected void handleValue(String s) {
                // Only "Recording" is required here, while startRecording and checkRecordingStatus
                // also require "Videomode".
                if (s.contains("Recording")){
                    showRecordingUi();
                    isRecording = true;
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_stop_video));
                }else {
                    openAlbum();
                }
            }
        });
    }

    /**
     * Returns to portrait first when landscape is active, then opens the album.
     * overridePendingTransition comes right after finish() so the slide pair applies to this exit.
     */
    private void openAlbum() {
        if (!isVisibleToUser)
            onCameraConnected();
        LoadingDialog.dismiss();
        openActivity(MstarCameraPhotosActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Shows the loading message, then lets detectCameraSource read the current source and request
     * the other one.
     */
    @Override
    protected void onRecordingStopped() {//切换前后摄像头
        super.onRecordingStopped();
        showMessage(getResources().getString(R.string.main_loading));

        detectCameraSource();

    }

    /**
     * Reached only from ijk_rel_record, which initViews hides, and adds nothing to the base hook.
     */
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
    }

    /**
     * Toggles recording. The loading message goes up before startRecording sends the command, and
     * startRecording's callbacks dismiss LoadingDialog.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        showMessage(getResources().getString(R.string.main_loading));

        startRecording();
    }


    /**
     * Extends the base stop so NovaMessageService is stopped too. onCameraDisconnected calls it on
     * exit.
     */
    @Override
    protected void stopWifiMonitorService() {
        super.stopWifiMonitorService();
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Opens settings unless the camera reports Recording. A reply with "Recording" keeps the user
     * here with the recording UI and the live_stop_video toast. Any other reply, or a request
     * error, clears isFullScreen, opens CameraSettingsActivity and finishes. Clearing isFullScreen
     * stops onPlayStateChanged from refreshing the video on a -1 state while leaving.
     */
    @Override
    public void onDeviceStatusChanged() {
        super.onDeviceStatusChanged();
        requestClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                isFullScreen = false;
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void handleValue(String s) {
                if (s.contains("Recording")) { //正在录像
                    showRecordingUi();
                    isRecording = true;
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_stop_video));
                } else {
                    isFullScreen = false;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        startWifiMonitorService();
    }

    /**
     * Re-reads the recording state, which may start recording through checkRecordingStatus, then
     * restarts playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryRecordStatus();

        restartPlayback();

    }

    /**
     * The back key takes the same exit as ijk_back. Returning true suppresses the default back
     * handling, and every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCameraDisconnected();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.ijk_settings,
            R.id.ijk_snap_shot,
            R.id.ijk_gallery,
            R.id.rl_mode,
            R.id.ijk_horizontal,
            R.id.ijk_back,
            R.id.ijk_img_capture,
            R.id.ijk_rel_record,
            R.id.img_ijk_mode,
            R.id.ijk_img_capture_h})
    public void onViewClicked(View v) {
        // Only settings, snap shot and gallery are guarded by isFastDoubleClick. The mapping is:
        // ijk_snap_shot toggles recording, ijk_rel_record reaches onSnapshotTaken, and both
        // capture buttons plus img_ijk_mode take a photo.
        switch (v.getId()) {
            case R.id.ijk_settings: //设置
                if (isFastDoubleClick()) return;
                onDeviceStatusChanged();
                break;
            case R.id.ijk_snap_shot: //录像
                if (isFastDoubleClick()) return;
                onLayoutReady();
                break;
            case R.id.ijk_gallery: //回放
                if (isFastDoubleClick()) return;
                onRecordingStarted();
                break;
            case R.id.rl_mode: //前后摄像头切换
                onRecordingStopped();
                break;
            case R.id.ijk_horizontal: //横竖屏切换
                onCameraConnected();
                break;
            case R.id.ijk_back: //退出
                onCameraDisconnected();
                break;
            case R.id.ijk_img_capture: //拍照
            case R.id.ijk_img_capture_h: //横屏拍照
                onWifiChanged();
                break;
            case R.id.ijk_rel_record: //录像
                onSnapshotTaken();
                break;
            case R.id.img_ijk_mode: //拍照
                onWifiChanged();
                break;
        }
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Leaves ijk_img_capture as the visible control and hides ijk_img_sd and ijk_rel_record,
        // so onSnapshotTaken cannot be clicked on this screen.
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    //录像 开关
    private void startRecording() {
        // Sends the record command. On "OK" it reads the status again and takes the resulting
        // state from that second reply. Videomode with Recording gives the started toast and
        // recording UI; Videomode with Standby gives the stopped toast and reset UI. A status
        // reply matching neither, or a failed status query, changes nothing. LoadingDialog is
        // dismissed as soon as the command reply or error arrives, before the status query.
        requestClient.queryHisnetDetail("set", "Video", "record", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
            }

            @Override
            protected void handleValue(String s) {
                LoadingDialog.dismiss();

                if (s.contains("OK")) {
                    // The inner s shadows the command reply; from here on s is the status text.
                    requestClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                        }

                        @Override
                        protected void handleValue(String s) {
                            if (s.contains("Videomode") && s.contains("Recording")) {
                                showVideoStateToast(true);
                                showRecordingUi();
                                isRecording = true;
                            } else if (s.contains("Videomode") && s.contains("Standby")) {
                                showVideoStateToast(false);
                                resetRecordingUi();
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                isRecording = false;
                            }
                        }
                    });
                } else if (s.contains("SD card error")) { //未插入tf卡
                    // Without "OK" but with "SD card error", it shows the no-TF toast and forces
                    // the idle UI. Other non-OK replies only get the dismiss above.
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_no_tf));
                    resetRecordingUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isRecording = false;
                }
            }
        });
    }

    /**
     * Runs on every resume via queryRecordStatus. A request error is logged and shows a
     * single-button alert whose button finishes this activity. A reply with both Videomode and
     * Recording sets isRecording and shows the recording UI. Any other reply clears isRecording
     * and calls startRecording, so resuming while the camera does not report recording sends the
     * record command.
     */
    private void checkRecordingStatus() {
        requestClient.queryHisnet("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                CalveRelLog.errorTagged("alex","MStarVideoActivity_onResume_throwable:"+throwable.getMessage());
                final XAlertDialog xAlertDialog = XAlertDialog.create(MstarVideoActivity.this);
                xAlertDialog.showSingleButton(xAlertDialog, false,
                        getResources().getString(R.string.album_note) + ":" + throwable.getMessage(),
                        getResources().getString(R.string.wifi_connect_error), () -> {
                            finishWithTransition();
                        });
            }

            @Override
            protected void handleValue(String s) {
                CalveRelLog.debugTagged("alex","MStarVideoActivity_onResumes:"+s);
                isRecording = (s.contains("Videomode") && s.contains("Recording"));
                if (s.contains("Videomode") && s.contains("Recording")) {
                    showVideoStateToast(true);
                    showRecordingUi();
                } else {
                    startRecording();
                }
            }

            // The enter and exit animations are swapped compared with openAlbum and the settings
            // exit.
            private void finishWithTransition() {
                finish();
                overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            }
        });

    }

    private void showVideoStateToast(boolean isStart) {
        if (isStart) {
            ToastUtils.showSystemToast(getResources().getString(R.string.live_video_start));
        } else {
            ToastUtils.showSystemToast(getResources().getString(R.string.live_stopped_video));
        }
    }

    private void queryRecordStatus() {
        checkRecordingStatus();
    }

    /**
     * camId is "front" or "rear", as passed by detectCameraSource. The rear check comes first so a
     * refused rear switch shows the no-rear toast. On "OK" the dialog is not dismissed here; play
     * state 3 or onPause dismisses it. The refresh is skipped while playUrl is null.
     */
    private void setCameraId(final String camId) {
        requestClient.queryHisnetDetail("setcamid", "Camera.Preview.Source.1.Camid", camId, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.dash_hi_setting_response));
            }

            @Override
            protected void handleValue(String s) {
                if (camId.equals("rear") && (!s.contains("OK"))) {
                    LoadingDialog.dismiss();
                    ToastUtils.showSystemToast(getResources().getString(R.string.live_no_rear));
                } else if (s.contains("OK")) {
                    if (playUrl != null)
                        video_view.refresh();//由Activity控制刷新
                } else {
                    LoadingDialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Reads the current source and asks for the other one. The two checks are independent ifs, so
     * a reply naming both front and rear sends setCameraId("rear") and then setCameraId("front").
     * A reply without "OK", or naming neither, makes no request and does not dismiss LoadingDialog
     * here.
     */
    private void detectCameraSource() {
        requestClient.queryHisnet("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK") && s.contains("front")) { //前置
                    setCameraId("rear");
                }
                if (s.contains("OK") && s.contains("rear")) {
                    setCameraId("front");
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    //监听播放状态
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debugTagged("robin playState", String.valueOf(playState));
        // Only states -1 and 3 are handled. On -1 the video refreshes once if isFullScreen is set,
        // and clearing the flag means a further -1 does nothing until something sets it again.
        switch (playState) {
            case -1:
                if (isFullScreen){
                    video_view.refresh();//由Activity控制刷新
                    isFullScreen = !isFullScreen;
                }
                break;
            case 3:

                hideProgress();
                // The GifDrawable constructor can throw. The catch lets LoadingDialog.dismiss()
                // below still run.
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                }catch (Exception e){
                    e.printStackTrace();
                }
                LoadingDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cancels any toast and dismisses LoadingDialog so neither stays up after the screen is
        // left.
        super.onPause();
        ToastUtils.cancelToast();
        LoadingDialog.dismiss();
    }
}
