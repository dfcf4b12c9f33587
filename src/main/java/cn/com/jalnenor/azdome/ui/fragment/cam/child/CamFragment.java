/*
 * Connects the phone to a dash camera over Wi-Fi. When the status label is tapped, it starts three
 * request chains at once and opens the video screen of whichever chain succeeds. registerCamera,
 * startPreview and fetchLiveRtsp share camClient and loadingDialog, and each sets its own failure
 * flag when it gives up. onConnectFailed reports an error only when every flag is set. Addresses
 * and stream URLs pass through static AppConfig fields: onStart fills hostIp and pendingMessage
 * before any tap, and the success callbacks write the URL handed to the player. init must run
 * before a tap, since every callback uses loadingDialog.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.config.AppConfig;
import app.util.ToastUtils;
import util.AppVersionHelper;
import util.DeviceIconResolver;

import logging.Logger;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import base.BaseFragment;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.dialog.LoadingDialog;
import cam.DialogListener;

public class CamFragment extends BaseFragment {
    private static final String TAG = "CamFragment";

    @BindView(R.id.isonline)
    TextView isOnline;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cam_link)
    TextView cam_link;
    /**
     * islist is set when the fetchLiveRtsp chain fails and cleared when that chain reaches its
     * player. isRegister_ and isPreview_ play the same role for registerCamera and startPreview.
     */
    private boolean islist = false;
    private boolean isRegister_ = false;

    private LoadingDialog loadingDialog;

    private ApiClient camClient;
    /**
     * Lets onConnectFailed act at most once per tap; each tap on the status label sets it back to
     * true.
     */
    private boolean instance = true;
    private boolean isPreview_ = false;

    public CamFragment() {
        // One client per fragment, so all three request chains started by a tap go through the
        // same camClient.
        camClient = new ApiClient();
    }

    //Hi
    private void registerCamera() {
        initSlotLists();
        // pendingMessage holds the phone's own Wi-Fi address, written by updateWifiAddress, and is
        // sent as the register option value.
        camClient.setHisnetOption("register", AppConfig.pendingMessage, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                // The dialog is re-shown on any reply, before the reply is checked.
                loadingDialog.show(getResources().getString(R.string.main_connecting));
                // A reply counts as accepted when it merely contains Success; the mode query then
                // supplies the channel for the stream URL.
                if (s.contains("Success")) {
                    camClient.getHisnetMode(new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            // The camchnl field parsed from the mode reply is appended to
                            // rtspBaseUrl; a channel value c gives rtspBaseUrl followed by c.
                            AppConfig.Endpoints.rtspStreamUrl = AppConfig.Endpoints.rtspBaseUrl + DeviceIconResolver.parseField(s, "camchnl");
                            camClient.queryHisnetByName("NORM_REC", new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String s) {
                                    dismissLoading();
                                    isOnline.setText(getResources().getString(R.string.main_connecting));
                                    // With isRegister_ cleared, a later failure of another chain
                                    // no longer completes the condition in onConnectFailed.
                                    isRegister_ = false;
                                    MessageService.running = false;
                                    // Each chain sets its own retryCount just before opening a
                                    // player: 1 here, 3 in startPreview and 2 in fetchCameraList.
                                    AppConfig.retryCount = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
                                    openActivityWithIntent(HiVideoActivity.class, intent);
                                }

                                // This error path only shows a message and leaves isRegister_
                                // false, so it does not count toward onConnectFailed.
                                @Override
                                protected void handleError(Throwable e) {
                                    dismissLoading();
                                    if (e instanceof SocketTimeoutException) {
                                        //超时
                                        ToastUtils.showLong(getResources().getString(R.string.dash_hi_setting_response));
                                    } else {
                                        ToastUtils.showLong(getResources().getString(R.string.dash_cam_registered));
                                    }
                                }

                            });
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            Log.e(TAG, String.valueOf(e));
                            isRegister_ = true;
                            onConnectFailed();
                        }
                    });
                } else if (s.contains("6666")) {
                    dismissLoading();
                    ToastUtils.showLongRes(R.string.main_usb_mode_now);
                } else if (s.contains("7777")) {
                    dismissLoading();
                    ToastUtils.showLongRes(R.string.main_occupied);
                } else {
                    dismissLoading();
                    ToastUtils.showLong(getResources().getString(R.string.dash_cam_registered));
                }
            }

            // A transport error on the register request marks this chain as failed and gives
            // onConnectFailed a chance to fire.
            @Override
            protected void handleError(Throwable e) {
                Log.e(TAG, String.valueOf(e));
                isRegister_ = true;
                onConnectFailed();
            }
        });
    }

    //Mstar
    private void startPreview() {
        isOnline.setText(getResources().getString(R.string.main_connecting));
        // The first reply must contain OK before the front camera is selected; a failure at either
        // step, or a reply without OK, sets isPreview_.
        camClient.queryHisnet("get", "Camera.Preview.RTSP.av", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                loadingDialog.show(getResources().getString(R.string.main_connecting));
                if (s.contains("OK")) {
                    camClient.queryHisnetDetail("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            dismissLoading();
                            isPreview_ = false;
                            AppConfig.retryCount = 3;
                            Intent intent = new Intent();
                            // The player gets a fixed RTSP URL here rather than one built from
                            // hostIp.
                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/" + "liveRTSP/v1");
                            openActivityWithIntent(MstarVideoActivity.class, intent);
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            isPreview_ = true;
                            onConnectFailed();
                        }
                    });
                } else {
                    isPreview_ = true;
                    onConnectFailed();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                isPreview_ = true;
                onConnectFailed();
            }
        });
    }

    // The camera is taken to be at x.x.x.1 of the phone's Wi-Fi subnet
    private void updateWifiAddress() {
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String ipAddressString = Formatter.formatIpAddress(ipAddress);
        // Keeps everything up to the last dot and appends .1, so a phone address a.b.c.d gives the
        // host a.b.c.1.
        String gatewayString = ipAddressString.substring(0, ipAddressString.lastIndexOf('.')) + ".1";
        AppConfig.hostIp = gatewayString;
        AppConfig.pendingMessage = ipAddressString;
        Logger.log(gatewayString);
        Logger.log(ipAddressString);
    }

    // Resets the twelve file slots to their defaults
    private void initSlotLists() {
        // Arrays.asList returns fixed-size lists backed by these arrays, so entries can be
        // replaced but not added or removed.
        String[] fileUrls = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] fileHashes = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConfig.recentFiles = Arrays.asList(fileUrls);
        AppConfig.favoriteFiles = Arrays.asList(fileHashes);
    }

    public static CamFragment newInstance() {
        // The fragment takes no arguments; the Bundle is empty.
        Bundle args = new Bundle();
        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // Pairs with the unregister in onDestroy and lets rxBusEvent receive posts with code
        // 10006.
        RxBus.getDefault().register(this);
        // loadingDialog stays null until this runs.
        initLoadingDialog();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // AppConfig.connected picks which of the two status strings the label starts with;
        // rxBusEvent switches between the same two later.
        if (AppConfig.connected) {
            isOnline.setText(getResources().getString(R.string.main_connecting));
        } else {
            isOnline.setText(getResources().getString(R.string.main_connect));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(mActivity)
                .setStyle(2)
                .setCancelable(true)
                .build();
        loadingDialog.setCallback(new DialogListener(this));
    }

    private void dismissLoading() {
        // Dismisses only when showing, so any chain can call this without knowing which one showed
        // the dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Only reacts once every connection attempt has failed
    private void onConnectFailed() {
        // Example: fetchLiveRtsp and startPreview have failed, so islist and isPreview_ are true,
        // but registration is still pending with isRegister_ false, and nothing happens. When
        // registration fails too, the toast shows once and instance turns false.
        if (islist && instance && isRegister_ && isPreview_) {
            dismissLoading();
            ToastUtils.showLong(getResources().getString(R.string.dash_connect_error));
            // ACTION_PICK_WIFI_NETWORK opens the system list of Wi-Fi networks.
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            instance = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so hostIp and pendingMessage follow a network change made while the
        // fragment was hidden.
        updateWifiAddress();
    }


    @RxSubscribe(code = 10006)
    public void rxBusEvent(String event) {
        // Only "0" and "1" change the label; any other string leaves it as it is.
        switch (event) {
            case "0":
                isOnline.setText(getResources().getString(R.string.main_connect));
                break;
            case "1":
                isOnline.setText(getResources().getString(R.string.main_connecting));
                break;
        }
    }

    @OnClick({R.id.isonline, R.id.cam_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isonline:
                // All four flags are reset, so failures left over from an earlier tap cannot
                // satisfy onConnectFailed.
                instance = true;
                islist = false;
                isRegister_ = false;
                isPreview_ = false;
                if (AppConfig.pendingMessage.equals("0.0.0.0")) {
                    updateWifiAddress();
                }
                if (AppVersionHelper.isWifiConnected(mContext)) {
                    loadingDialog.show(getResources().getString(R.string.main_sweep_connecting));
                    // The three chains start back to back without waiting for each other.
                    // Whichever succeeds opens its player while the others keep running.
                    registerCamera();
                    fetchLiveRtsp();
                    startPreview();
                } else {
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
                break;

            case R.id.cam_link:
                openActivity(CameraLinkActivity.class);
                break;
        }
    }


    //实时视频
    private void fetchLiveRtsp() {
        // On success this stops MessageService and keeps the live view link in rtspScheme. It then
        // continues with fetchMovieCommand and fetchCameraList, and the last of these opens the
        // player.
        camClient.getCamRtsp(1, 2019, new BaseObserver<CamRtspBean>() {
            @Override
            protected void handleValue(CamRtspBean bean) {
                loadingDialog.show(getResources().getString(R.string.main_connecting));
                AppConfig.recordingActive = true;
                mContext.stopService(new Intent(getContext(), MessageService.class));
                AppConfig.rtspScheme = bean.getMovieLiveViewLink();
                fetchMovieCommand();
            }

            @Override
            protected void handleError(Throwable e) {
                // Only this first request of the chain calls onConnectFailed. Errors in
                // fetchMovieCommand and fetchCameraList set islist and dismiss the dialog, then
                // rely on another chain's failure to report.
                islist = true;
                isOnline.setText(R.string.main_connect);
                onConnectFailed();
            }
        });
    }

    private void fetchCameraList() {
        camClient.getCamList(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean bean) {
                AppConfig.retryCount = 2;
                dismissLoading();
                // Clearing islist here means a later failure of another chain cannot bring up the
                // Wi-Fi picker after this player has opened.
                islist = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                openActivityWithIntent(NovaVideoActivity.class, intent);
            }

            @Override
            protected void handleError(Throwable e) {
                islist = true;
                dismissLoading();
            }
        });
    }

    private void fetchMovieCommand() {
        camClient.getCamCommand(1, 3024, new BaseObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                islist = true;
                dismissLoading();
            }

            @Override
            protected void handleValue(CamCmdBean cmdBean) {
                // Only values 0 and 1 continue: 1 sets motionDetected true and 0 sets it false.
                // Any other value, such as 2, dismisses the dialog and shows a toast without
                // touching islist.
                if (cmdBean.getValue() == 0x01 || cmdBean.getValue() == 0x00) {
                    AppConfig.motionDetected = cmdBean.getValue() == 0x01;
                    isOnline.setText(R.string.main_connecting);
                    fetchCameraList();
                } else {
                    dismissLoading();
                    ToastUtils.showLongRes(R.string.live_no_tf);
                }
            }
        });
    }
}
