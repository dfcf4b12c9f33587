/*
 * Drives a camera's live view and its controls on top of BaseIjkVideoActivity. onViewClicked and
 * the back key route each button to one of the overridden hooks, and each hook sends numbered
 * commands to the camera through requestClient or presenter, usually behind a loading dialog that
 * the reply observers dismiss. Most actions are refused with a toast unless
 * AppConfig.motionDetected is set. AppConfig.audioEnabled is set true after 3001 is sent with 1
 * (or 2) and false after it is sent with 0, and it picks both the photo or movie stream link and
 * whether the snapshot button toggles recording (2001) or takes a photo (1001). Camera pushes
 * arrive through RxBus code 9002, and those with cmd 3020 are handed as their status to
 * NovaActivityHandler, which updates the recording state and UI. onStart starts
 * NovaMessageService, and onCameraDisconnected stops it before finishing.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import app.config.AppConfig;
import app.dialog.XAlertDialog;
import app.net.BaseObserver;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import zaldatia.ZaldaTiaPresenter;

import logging.Logger;

import json.JsonUtil;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import util.DisplayFormatUtil;

import loading.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.privemex.global.GlobalApplication;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class NovaVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData. rxBusEvent posts the status of each 3020 push to it, so it must be set
     * before any such push is handled.
     */
    private Handler mHandler;


    /**
     * Runs from the ijk_snap_shot button. With audioEnabled set it toggles recording through
     * setCameraMode; otherwise it sends photo command 1001, whose reply only closes the dialog.
     * Without motionDetected nothing is sent.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        if (AppConfig.motionDetected) {
            if (AppConfig.audioEnabled) {
                if (isRecording) {
                    showMessage(getResources().getString(R.string.main_loading));
                    // isRecording flips here at once, before the 2001 reply arrives. setCameraMode
                    // changes the recording UI only if the camera answers with status 0.
                    setCameraMode(0);
                    isRecording = false;

                } else {
                    showMessage(getResources().getString(R.string.main_loading));
                    setCameraMode(1);
                    isRecording = true;

                }
            } else {
                showMessage(getResources().getString(R.string.live_capture));
                requestClient.getCamPhotoInfo(1, 1001,
                        new BaseObserver<NovaCamPhotoBean>() {
                            @Override
                            protected void handleValue(NovaCamPhotoBean value) {
                                LoadingDialog.dismiss();

                            }

                            @Override
                            protected void handleError(Throwable e) {
                                LoadingDialog.dismiss();
                                CalveRelLog.debugTagged("ltnq", String.valueOf(e));
                            }
                        });

            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));

        }
    }

    /**
     * Runs from ijk_rel_record and flips parameter 2007, using isPlayerReady as the toggle. True
     * sends 1 and selects ijk_record, false sends 0 and deselects it, and then the flag is
     * inverted so the next press sends the other value.
     */
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        if (isPlayerReady) {
            presenter.setParameter(1,2007,1);

            ijk_record.setSelected(true);
            isPlayerReady = false;
        } else {
            presenter.setParameter(1,2007,0);

            ijk_record.setSelected(false);
            isPlayerReady = true;
        }
    }

    /**
     * Runs from ijk_gallery. In full screen (isVisibleToUser false) it first returns to portrait.
     * Then, if no recording is running, it sets audioEnabled and has the presenter send 3001 with
     * value 2.
     */
    @Override
    protected void onRecordingStarted() {
        super.onRecordingStarted();
        if (!isVisibleToUser) {
            onCameraConnected();
        }

        if (AppConfig.motionDetected) {
            if (!isRecording) {
                AppConfig.audioEnabled = true;
                showMessage(getResources().getString(R.string.main_loading));
               presenter.loadFileList(1,3001,2);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }

    }

    /**
     * Setting isSupported here makes the next onWifiChanged take the branch that sends 2017.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (AppConfig.audioEnabled) {
            isSupported = true;
        }
    }

    /**
     * Toggles between full-screen landscape and portrait. isVisibleToUser is true in portrait and
     * false in full screen, and onKeyDown and onRecordingStarted read it so they can leave full
     * screen first.
     */
    @Override
    protected void onCameraConnected() {
        super.onCameraConnected();
        if (isVisibleToUser) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setOverlayVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Inside this branch the flag was true, so this always stores false.
            isVisibleToUser = !isVisibleToUser;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setOverlayVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);

            // A frameHeight of 0 means no portrait height is known, so the frame keeps the
            // MATCH_PARENT size set when entering full screen.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isVisibleToUser = true;
        }
    }


    /**
     * Runs from the three capture buttons and acts only when AppConfig.autoReconnect is set.
     * Presses then alternate: with isSupported true the presenter sends 2017 and the flag becomes
     * false, and the next press only shows a toast and sets it back to true. showLoading can also
     * force it back to true.
     */
    @Override
    protected void onWifiChanged() {
        super.onWifiChanged();

        if (AppConfig.autoReconnect) {

            if (isSupported) {
                    ToastUtils.showShort(getResources().getString(R.string.live_captured));
                    presenter.loadSettings(1,2017);

            } else {
                ToastUtils.showShort(getResources().getString(R.string.dash_ijk_snap));
            }

            isSupported = !isSupported;
        } else {
            ToastUtils.showShort(getResources().getString(R.string.note_not_support));
        }
    }


    /**
     * Closes the loading dialog and then rebuilds the player through initPlayer.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();

        LoadingDialog.dismiss();

        initPlayer();

    }

    /**
     * Runs from ijk_back and from the back key in portrait. It posts 6 under RxBus code 10008 and
     * stops the message service before finishing.
     */
    @Override
    protected void onCameraDisconnected() {
        super.onCameraDisconnected();
        RxBus.getInstance().post(10008, 6);
        stopWifiMonitorService();
        finish();
    }

    /**
     * Runs from rl_mode, without the double-click check that the settings, snapshot and gallery
     * buttons use. If audioEnabled is true it sends 3001 with 0 and later plays the photo live
     * link; if false it sends 3001 with 1 and plays the movie link. In both cases the 2019 link
     * request is made only after 3001 succeeds, and its reply sets playUrl and restarts playback.
     */
    @Override
    protected void onRecordingStopped() {
        super.onRecordingStopped();

        if (AppConfig.audioEnabled) {

            showMessage(getResources().getString(R.string.dash_ijk_photograph));
            requestClient.getCamList(1, 3001, 0,
                    new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleValue(CamListCmdBean value) {
                            requestClient.getCamRtsp(1,2019,new BaseObserver<CamRtspBean>() {
                                @Override
                                protected void handleValue(CamRtspBean value) {
                                    playUrl = value.getPhotoLiveViewLink();
                                    Log.d("ltnq", value.getPhotoLiveViewLink());
                                    LoadingDialog.dismiss();
                                    restartPlayback();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    Log.e("ltnq",e.toString());
                                    LoadingDialog.dismiss();
                                }
                            });

                        }

                        @Override
                        protected void handleError(Throwable e) {
                            LoadingDialog.dismiss();
                        }
                    });

            // These steps run right after the request is sent, not after the reply. The old player
            // is released, and isFullScreen is set so the next play state -1 refreshes the view
            // once.
            resetRecordingUi();
            isRecording = false;
            video_view.release();
            isFullScreen = true;
            // audioEnabled is true in this branch, so this leaves it false, matching the 0 just
            // sent.
            AppConfig.audioEnabled = !AppConfig.audioEnabled;


        } else {
            showMessage(getResources().getString(R.string.dash_ijk_videotape));
            requestClient.getCamList(1, 3001, 1,
                    new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleValue(CamListCmdBean value) {
                            requestClient.getCamRtsp(1,2019,new BaseObserver<CamRtspBean>() {
                                @Override
                                protected void handleValue(CamRtspBean value) {
                                    playUrl = value.getMovieLiveViewLink();
                                    Log.d("ltnq", value.getMovieLiveViewLink());
                                    LoadingDialog.dismiss();
                                    restartPlayback();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    Log.e("ltnq",e.toString());
                                    LoadingDialog.dismiss();
                                }
                            });


                        }

                        @Override
                        protected void handleError(Throwable e) {
                            LoadingDialog.dismiss();
                        }
                    });

            isRecording = false;
            video_view.release();
            isFullScreen = true;
            // Records the 1 just sent to 3001, so the next rl_mode press takes the other branch.
            AppConfig.audioEnabled = true;
        }

    }

    /**
     * Called from onStart, so the service is started again on each start. In this class only
     * onCameraDisconnected stops it.
     */
    @Override
    protected void startWifiMonitorService() {
        super.startWifiMonitorService();
        Intent mIntent = new Intent(this, NovaMessageService.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mIntent);

    }

    @Override
    protected void stopWifiMonitorService() {
        super.stopWifiMonitorService();
        Intent intent = new Intent(this, NovaMessageService.class);
        stopService(intent);

    }

    // Handles the status codes the camera pushes with the 3020 notification.
    public static class NovaActivityHandler extends Handler {
        Activity activity;
        WeakReference<NovaVideoActivity> mActivity;

        /**
         * Keeps the activity both directly and through a weak reference, but handleMessage reads
         * only the weak one.
         */
        NovaActivityHandler(NovaVideoActivity activity) {
            this.activity = activity;
            mActivity = new WeakReference<NovaVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -7:
                    mActivity.get().loadCameraStatus();
                    ToastUtils.showShort(GlobalApplication.getContext().getResources().getString(R.string.nova_sd_full));
                    break;
                case 1:

                    mActivity.get().isRecording = true;
                    mActivity.get().showRecordingUi();
                    mActivity.get().setCameraMode(1);
                    break;
                case 2:
                    mActivity.get().isRecording = false;
                    mActivity.get().resetRecordingUi();
                    mActivity.get().setCameraMode(0);

                    break;

                case 8:
                    mActivity.get().showRearCameraNote();
                    break;
            }
        }
    }


    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Play state -1 rebuilds the player from scratch. 3 hides the progress view and, when
     * motionDetected is set and either audioEnabled or isMuted is true, shows the flash GIF. 5
     * refreshes the view, and other states are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debugTagged("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1:

                video_view.stopPlayback();
                video_view.release();
                initPlayer();

                // isFullScreen is set by onRecordingStopped, so only the first -1 after a mode
                // switch refreshes the view, and then the flag clears.
                if (isFullScreen) {
                    video_view.refresh();
                    isFullScreen = false;
                }


                break;
            case 3:
                hideProgress();


                if (AppConfig.motionDetected) {
                    if (AppConfig.audioEnabled || isMuted) {
                        // GifDrawable's constructor can throw IOException while decoding the
                        // resource. The failure is only printed, and the image stays as it was.
                        try {
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                                    gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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


    /**
     * Playback restarts on every resume, including the first one after onStart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restartPlayback();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera's record status (3014) is read here and the presenter attached in initViews,
        // each time only when motionDetected is true.
        startWifiMonitorService();
        if (AppConfig.motionDetected) {
            presenter.attachContext(this);
            loadCameraStatus();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mHandler = new NovaActivityHandler(this);
    }

    /**
     * Maps each bound id to a hook. Only settings, snapshot and gallery go through
     * isFastDoubleClick, and the three capture ids all share onWifiChanged.
     */
    @OnClick(value = {R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.rl_mode,
            R.id.ijk_horizontal, R.id.ijk_back, R.id.ijk_img_capture,
            R.id.ijk_rel_record,R.id.img_ijk_mode,R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ijk_settings:
                if (!isFastDoubleClick()) {
                    onDeviceStatusChanged();
                }
                break;
            case R.id.ijk_snap_shot:
                if (!isFastDoubleClick()) {
                    onLayoutReady();

                }
                break;
            case R.id.ijk_gallery:
                if (!isFastDoubleClick()) {
                    onRecordingStarted();
                }

                break;
            case R.id.rl_mode:
                onRecordingStopped();
                break;
            case R.id.ijk_horizontal:
                onCameraConnected();
                break;
            case R.id.ijk_back:
                onCameraDisconnected();
                break;
            case R.id.ijk_rel_record:
                onSnapshotTaken();
                break;
            case R.id.ijk_img_capture:
                onWifiChanged();
                break;
            case R.id.img_ijk_mode:
                onWifiChanged();
                break;
            case R.id.ijk_img_capture_h:
                onWifiChanged();
                break;
        }

    }


    /**
     * The presenter's view is attached only when motionDetected is set. isMuted starts false on
     * each creation, and ijk_record's selected state comes from the cached 2007 value, with a
     * missing entry treated as "1".
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (AppConfig.motionDetected) {
            presenter.attachView(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }

        isMuted = false;

        resetRecordingUi();
        ijk_record.setSelected(cameraHelper.getString(String.valueOf(2007), "1").equals("1"));

        refreshSettings();
    }

    /**
     * Requests 3014 and reads the reply's cmd and status lists by the same index, so each cmd
     * needs a status at that index. Every pair is cached. For cmd 2016 the status is also shown,
     * and "0" resets the recording UI. Errors are ignored.
     */
    private void loadCameraStatus() {

        requestClient.getCamGetSettings(1, 3014,
                new BaseObserver<NovaCamGetBean>() {
                    @Override
                    protected void handleValue(NovaCamGetBean value) {
                        List<String> cmdList = value.getCmd();
                        List<String> statusList = value.getStatus();

                        for (int i = 0; i < cmdList.size(); i++) {

                            if (cmdList.get(i).equals("2016")) {
                                showError(statusList.get(i));
                                if (statusList.get(i).equals("0")) {
                                    resetRecordingUi();
                                }
                            }
                            cameraHelper.putString2(cmdList.get(i), statusList.get(i));
                        }

                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
    }


    /**
     * Opens CameraPhotosActivity and finishes. The slide animation is applied after finish so it
     * covers this transition.
     */
    @Override
    public void showDisconnected() {
        super.showDisconnected();
        LoadingDialog.dismiss();

        openActivity(CameraPhotosActivity.class);

        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }


    /**
     * Runs from ijk_settings and is refused while recording. It sends 3031 "all" and then 3017.
     * The 3031 items go to CalveRelApplication.novaCamSettings, and the 3017 value is parsed as a
     * long and formatted as a size. returnToSettings runs whether 3017 succeeds or fails, while a
     * 3031 failure only closes the dialog.
     */
    @Override
    public void onDeviceStatusChanged() {
        super.onDeviceStatusChanged();
        if (AppConfig.motionDetected) {
            if (!isRecording) {
                showMessage(getResources().getString(R.string.main_loading));
               requestClient.setCamSettings(1,3031,"all",new BaseObserver<NovaCamBean>() {
                   @Override
                   protected void handleValue(NovaCamBean value) {
                       CalveRelApplication.novaCamSettings = value.getItem();

                       requestClient.getSdCardInfo(1,3017,new BaseObserver<NovaCamSDBean>() {
                           @Override
                           protected void handleValue(NovaCamSDBean value) {
                               ZaldaTiaPresenter.currentModel = DisplayFormatUtil.formatFileSize(Long.parseLong(value.getValue()));
                               CalveRelLog.debugTagged("ltnq sd",value.getValue());
                               returnToSettings();

                           }

                           @Override
                           protected void handleError(Throwable e) {
                               CalveRelLog.errorTagged("ltnq sd",e.toString());
                               returnToSettings();

                           }
                       });

                   }

                   @Override
                   protected void handleError(Throwable e) {
                       LoadingDialog.dismiss();
                   }
               });

            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Opens CameraSettingsActivity. If audioEnabled is false it first sends 3001 with 1 and sets
     * audioEnabled true on success or failure, so the settings screen opens once any reply
     * arrives.
     */
    public void returnToSettings(){

        if (AppConfig.audioEnabled) {
            openActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showMessage(getResources().getString(R.string.main_loading));
            requestClient.getCamList(1, 3001, 1,
                    new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleValue(CamListCmdBean value) {
                            AppConfig.audioEnabled = true;
                            LoadingDialog.dismiss();
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            AppConfig.audioEnabled = true;
                            LoadingDialog.dismiss();
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                        }
                    });
        }
    }

    private void refreshSettings() {
    }

    /**
     * Parses each socket message pushed under RxBus code 9002 and forwards only cmd "3020", whose
     * status becomes msg.what. For example, status 2 reaches case 2 and clears recording.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String msg) {
        CamListCmdBean mRemoteResponse = JsonUtil.fromJson(msg, CamListCmdBean.class);
        Log.d("ltnq socket", msg);
        if ("3020".equals(mRemoteResponse.getCmd())) {
            mHandler.sendEmptyMessage(mRemoteResponse.getStatus());
        }
    }

    /**
     * Sends 2001 with mode and changes the UI only when the reply's status is 0. Mode 0 resets the
     * recording UI. Mode 1 shows it and sets isMuted, which lets play state 3 show the flash GIF.
     * Other modes change nothing. A socket timeout shows a long toast, and every error closes the
     * dialog.
     */
    private void setCameraMode(int mode) {
        requestClient.getCamList(1, 2001, mode,
                new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleValue(CamListCmdBean value) {
                        LoadingDialog.dismiss();
                        if (value.getStatus() == 0) {
                            if (mode == 0) {
                                resetRecordingUi();

                            } else if (mode == 1) {
                                showRecordingUi();
                                isMuted = true;
                                refreshSettings();
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismiss();

                        if (e instanceof SocketTimeoutException) {
                            ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                        }

                        Logger.error(String.valueOf(e));
                    }
                });
    }

    /**
     * Shows a single-button note whose button finishes the activity. It is reached from handler
     * status 8.
     */
    private void showRearCameraNote() {
        XAlertDialog dialog = XAlertDialog.create(this);
        dialog.showSingleButtonById(dialog, false,
            R.string.album_note,  R.string.note_rear_camera,
            () -> finish());
    }

    /**
     * The back key leaves full screen first when isVisibleToUser is false, and otherwise
     * disconnects and finishes. The base onKeyDown is not called for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

}
