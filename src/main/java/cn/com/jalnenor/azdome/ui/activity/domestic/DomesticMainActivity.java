/*
 * Home screen that works out which dash camera's Wi-Fi the phone is on and, when asked, probes
 * that camera over several request protocols at once, opening the live-view screen of each chain
 * that succeeds. refreshWifiInfo reads the current network and derives the gateway address and a
 * display name, and handleWifiSsid uses that name to switch between the connected and unconnected
 * layouts. connectDevice clears five shared flags and starts four independent request chains. Each
 * chain either opens its own live activity or sets its failure flag and calls checkAllReady, which
 * asks the user to join the camera's Wi-Fi only when every chain has failed and none has
 * succeeded. Results pass between steps through static AppConfig fields rather than return values,
 * so later steps read what earlier callbacks stored there.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import app.sydalin.SydaLinManager;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.dialog.XAlertDialog;
import util.ConnectUtils;
import util.DeviceIconResolver;
import util.DisplayFormatUtil;
import util.TextParser;
import app.config.AppConfig;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import com.hjq.permissions.OnPermissionCallback;

import ui.ActivityUtil;

import rxbus.RxBus;

import app.sydalin.util.ConnectLog;
import app.sydalin.util.ConnectProcessListener;

import update.VersionCheckTask;

public class DomesticMainActivity extends BaseCompatActivity {
    /**
     * Holds the most recent Wi-Fi prompt; each showConnectWifiDialog call replaces it, and onStop
     * dismisses it if it is still showing.
     */
    private XAlertDialog connectDialog;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_dash_cam_wifi)
    TextView mCalveRelWiFi;
    @BindView(R.id.tv_domestic_add)
    TextView mTvDomesticAdd;
    /**
     * onConnection and unConnection are alternate layouts; handleWifiSsid makes exactly one of
     * them visible.
     */
    @BindView(R.id.onConnection)
    ConstraintLayout onConnection;
    @BindView(R.id.unConnection)
    ConstraintLayout unConnection;
    /**
     * Set by any failure in the fetchRtspLink → checkTfCard → openNovaLive chain; cleared only by
     * connectDevice or a successful openNovaLive.
     */
    private boolean cmdFailed = false;
    /**
     * Set when the log request in loadDeviceInfo fails or when the register request in
     * registerDevice fails.
     */
    private boolean registerFailed = false;
    /**
     * Becomes true on any grant callback, so onResume stops requesting; after a denial it stays
     * false and every resume asks again.
     */
    private boolean permissionGranted = false;
    /**
     * Failure flag for the setupPreviewStream chain.
     */
    private boolean rtspFailed = false;
    /**
     * Failure flag for the unregisterDevice → registerAndStartGs chain.
     */
    private boolean timestampFailed = false;
    /**
     * Assigned in initViews; the permission callbacks pass it to SydaLinManager.start2, so it must
     * be set before they run.
     */
    private DomesticMainActivity activityRef;
    /**
     * True while the current attempt has neither succeeded nor shown its fallback prompt;
     * checkAllReady, openNovaLive and the last step of registerDevice set it to false.
     */
    private boolean connectPending = true;
    private final String logTag = "DomesticMainActivity";
    private DeviceIconResolver deviceIconMapper = new DeviceIconResolver();
    /**
     * One client shared by all four chains, so their requests may overlap.
     */
    private ApiClient cameraClient = new ApiClient();
    private boolean autoConnect = true;

    /**
     * Hands the app's own versionName and packageName to VersionCheckTask; it runs from initViews
     * and from the update card. If the lookup fails, only a stack trace is printed.
     */
    private void checkAppVersion() {
        try {
            String str = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(str, 0);
            new VersionCheckTask(this, packageInfo.versionName, packageInfo.packageName).execute(new String[0]);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // Falls back to the Wi-Fi prompt only once every camera protocol probe has failed.
    private void checkAllReady() {
        // This runs on every failure report, so the first chain to fail already hides the tip
        // while the other chains may still be waiting.
        TipDialog.dismiss();
        // Example: if the cmd, rtsp and register chains have failed but the GS chain is still
        // waiting, timestampFailed is false and nothing is shown; once that chain fails too, the
        // prompt appears.
        if (this.connectPending && this.cmdFailed && this.rtspFailed && this.registerFailed && this.timestampFailed) {
            showConnectWifiDialog();
            // connectPending is true at this point, so the XOR flips it to false, and a later
            // failure report in the same attempt cannot show a second prompt.
            this.connectPending ^= true;
        }
    }

    private void connectDevice() {
        // All five flags are reset first so that results from an earlier attempt cannot satisfy
        // checkAllReady.
        this.connectPending = true;
        this.cmdFailed = false;
        this.registerFailed = false;
        this.rtspFailed = false;
        this.timestampFailed = false;
        if (AppConfig.pendingMessage.equals("0.0.0.0")) {
            refreshWifiInfo(1);
        }
        ActivityUtil.showLoading(this, getResources().getString(R.string.main_connecting));
        SydaLinManager wifiManager = SydaLinManager.getInstance(CalveRelApplication.instance);
        if (wifiManager.isWifiOpen()) {
            ConnectUtils.setConnectState(this.context, 0);
            if (AppConfig.pendingMessage == null) {
                refreshWifiInfo(1);
            }
            // The four chains run at the same time and share the flags. Their order here only sets
            // when each request is sent: three wait 500 ms first, while resetDevice sends at once.
            loadDeviceInfo();
            fetchRtspLink();
            setupPreviewStream();
            resetDevice();
            return;
        }
        // With Wi-Fi off no chain is started, and the prompt is shown directly.
        showConnectWifiDialog();
    }

    private void showConnectWifiDialog() {
        TipDialog.dismiss();
        this.connectDialog = XAlertDialog.create(this);
        // The first button only dismisses the dialog; the second opens the system Wi-Fi picker.
        this.connectDialog.showTwoButtonsById(this.connectDialog, false, R.string.album_note, R.string.connect_wifi, this.connectDialog::dismiss
                , () -> openWifiPicker());
    }

    private void loadDeviceInfo() {
        // The channel lists are reset to placeholders before any device data arrives.
        initChannelLists();
        // The timer emits one value after 500 ms and then completes; all the work happens in
        // onComplete, so onNext and the other callbacks are left empty.
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                DomesticMainActivity.this.cameraClient.getHisnetLog(new BaseObserver<String>() {

                    @Override
                    protected void handleError(Throwable e) {
                        CalveRelLog.errorTagged("DomesticMainActivity", String.valueOf(e));
                        DomesticMainActivity.this.registerFailed = true;
                        DomesticMainActivity.this.checkAllReady();
                    }

                    @Override
                    protected void handleValue(String dataBean) {
                        // A reply containing DOCTYPE is an HTML page, not the name=value text the
                        // parser expects. That case and null go straight to the Wi-Fi prompt and
                        // leave registerFailed false.
                        if (dataBean != null && !dataBean.contains("DOCTYPE")) {
                            Map<String, String> infoMap = new TreeMap<>();
                            TextParser.parseVarAssignments(dataBean, infoMap);
                            // The softversion value is stored in PlaybackState.timeStamp.
                            AppConfig.PlaybackState.timeStamp = infoMap.get("softversion");
                            AppConfig.deviceName = infoMap.get("model");
                            // netctrlmodel is used when present; otherwise model fills both
                            // fields. Example: a reply with model=X and no netctrlmodel gives
                            // deviceName X and firmwareVersion X.
                            if (infoMap.get("netctrlmodel") == null) {
                                AppConfig.firmwareVersion = infoMap.get("model");
                            } else {
                                AppConfig.firmwareVersion = infoMap.get("netctrlmodel");
                            }
                            CalveRelLog.debugTagged("ltnq 版本model", AppConfig.deviceName);
                            CalveRelLog.debugTagged("ltnq 版本model WIFI名称", AppConfig.deviceAddress);
                            CalveRelLog.debugTagged("ltnq 版本netctrlmodel", AppConfig.firmwareVersion);
                            // Registration starts only after the device values above are stored in
                            // AppConfig.
                            DomesticMainActivity.this.registerDevice();
                            return;
                        }
                        DomesticMainActivity.this.showConnectWifiDialog();
                    }
                });
            }
        });
    }

    private void setupPreviewStream() {
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Asks the camera for its RTSP preview setting; only a reply containing OK goes on
                // to select the front camera as preview source.
                DomesticMainActivity.this.cameraClient.queryHisnet("get", "Camera.Preview.RTSP.av", new BaseObserver<String>() {

                    @Override
                    protected void handleError(Throwable e) {
                        DomesticMainActivity.this.rtspFailed = true;
                        DomesticMainActivity.this.checkAllReady();
                    }

                    @Override
                    protected void handleValue(String camRtspBean) {
                        if (camRtspBean.contains("OK")) {
                            DomesticMainActivity.this.cameraClient.queryHisnetDetail("setcamid", "Camera.Preview.Source.1.Camid", "front", new BaseObserver<String>() {

                                @Override
                                protected void handleError(Throwable e) {
                                    DomesticMainActivity.this.rtspFailed = true;
                                    DomesticMainActivity.this.checkAllReady();
                                }

                                @Override
                                protected void handleValue(String camListBean) {
                                    TipDialog.dismiss();
                                    // deviceAddress keeps its value if it equals one of the two
                                    // listed names; any other value is replaced by the fixed name
                                    // in the last branch before the live screen opens.
                                    if (AppConfig.deviceAddress.equals("ARPHA_Q01")) {
                                        AppConfig.deviceAddress = "ARPHA_Q01";
                                    } else if (AppConfig.deviceAddress.equals("ARPHA_Q02")) {
                                        AppConfig.deviceAddress = "ARPHA_Q02";
                                    } else {
                                        AppConfig.deviceAddress = "MS_WIFI_W02";
                                    }
                                    DomesticMainActivity.this.rtspFailed = false;
                                    // Success stores 3 here; the other chains store 1, 2 and 5
                                    // when they succeed.
                                    AppConfig.retryCount = 3;
                                    Intent intent = new Intent();
                                    // This path passes a fixed stream URL, unlike openNovaLive,
                                    // which passes the link the camera reported.
                                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                    DomesticMainActivity.this.openActivityWithIntent(LiveMStarActivity.class, intent);
                                }
                            });
                            return;
                        }
                        DomesticMainActivity.this.rtspFailed = true;
                        DomesticMainActivity.this.checkAllReady();
                    }
                });
            }
        });
    }

    private void fetchRtspLink() {
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onComplete() {
                // Command 2019 asks for the live-view link; success continues into checkTfCard and
                // openNovaLive.
                DomesticMainActivity.this.cameraClient.getCamRtsp(1, 2019, new BaseObserver<CamRtspBean>() {

                    @Override
                    protected void handleError(Throwable e) {
                        DomesticMainActivity.this.cmdFailed = true;
                        DomesticMainActivity.this.checkAllReady();
                    }

                    @Override
                    protected void handleValue(CamRtspBean dataBean) {
                        AppConfig.audioEnabled = true;
                        DomesticMainActivity.this.context.stopService(new Intent(DomesticMainActivity.this.context, MessageService.class));
                        // rtspScheme must be stored before openNovaLive runs, because that method
                        // passes it to the live screen.
                        AppConfig.rtspScheme = dataBean.getMovieLiveViewLink();
                        DomesticMainActivity.this.checkTfCard();
                        // fetchCamLists runs alongside checkTfCard, and its results are never
                        // read.
                        DomesticMainActivity.this.fetchCamLists();
                    }
                });
            }
        });
    }

    private void initChannelLists() {
        // Twelve-entry placeholder lists. Arrays.asList returns fixed-size lists, so callers can
        // replace entries but cannot add or remove them.
        String recentDefault = "s00";
        String[] recentArray = {recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault, recentDefault};
        String favoriteDefault = "0";
        String[] favoriteArray = {favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault, favoriteDefault};
        AppConfig.recentFiles = Arrays.asList(recentArray);
        AppConfig.favoriteFiles = Arrays.asList(favoriteArray);
    }

    /**
     * Maps an SSID to a device name in AppConfig.deviceAddress and switches the layout. The known
     * markers are matched with contains, so a quoted SSID still matches; any other SSID goes
     * through parseSsid.
     */
    private void handleWifiSsid(String ssid) {
        // A null SSID leaves the name and the layout unchanged.
        if (ssid == null) {
            return;
        }
        if (ssid.contains("ARPHA_W02")) {
            AppConfig.deviceAddress = "ARPHA_W02";
        } else if (ssid.contains("ARPHA_Q01")) {
            AppConfig.deviceAddress = "ARPHA_Q01";
        } else if (ssid.contains("ARPHA_Q02")) {
            AppConfig.deviceAddress = "ARPHA_Q02";
        } else if (ssid.contains("DASHVIEW_30")) {
            AppConfig.deviceAddress = "DASHVIEW_30";
        } else {
            parseSsid(ssid);
        }
        CalveRelLog.debugTagged("ltnq wifi: ", ssid + " / DF_SSID: " + AppConfig.deviceAddress);
        // Only names that DeviceIconResolver recognizes get the connected layout and set
        // recordingActive. The icon is chosen from the trimmed name before the normalizing below.
        if (DeviceIconResolver.isConnectionDevice(AppConfig.deviceAddress)) {
            this.ivDevice.setImageDrawable(getResources().getDrawable(this.deviceIconMapper.getIconRes(AppConfig.deviceAddress.trim())));
            // Names containing these substrings are reduced to one fixed display name each, e.g.
            // any name containing the second substring becomes that fixed name.
            if (AppConfig.deviceAddress.contains("MobilCam")) {
                AppConfig.deviceAddress = "MobilCam_M6";
            }
            if (AppConfig.deviceAddress.contains("DASHVIEW")) {
                AppConfig.deviceAddress = "DASHVIEW_30";
            }
            if (AppConfig.deviceAddress.contains("Apeman")) {
                AppConfig.deviceAddress = "Apeman-C770";
            }
            this.mCalveRelWiFi.setText(AppConfig.deviceAddress);
            this.mTvDomesticAdd.setText(AppConfig.deviceAddress);
            this.unConnection.setVisibility(View.GONE);
            this.onConnection.setVisibility(View.VISIBLE);
            AppConfig.recordingActive = true;
            // Both branches return, so the only effect of this check is clearing autoReconnect
            // when the feature is enabled and the SSID contains the model string.
            if (CalveRelApplication.a305CheckEnabled && ssid.contains(CalveRelApplication.modelA305)) {
                AppConfig.autoReconnect = false;
                return;
            }
            return;
        }
        // An unrecognized name gets the unconnected layout, but the labels still show the derived
        // name.
        this.unConnection.setVisibility(View.VISIBLE);
        this.onConnection.setVisibility(View.GONE);
        AppConfig.recordingActive = false;
        this.mCalveRelWiFi.setText(AppConfig.deviceAddress);
        this.mTvDomesticAdd.setText(AppConfig.deviceAddress);
    }

    private void refreshWifiInfo(int retryCount) {
        String ssid;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // On the two brands checked here, below API 29, the SSID is taken from the saved network
        // whose id matches the current connection; other brands use the reported SSID.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            ssid = wifiInfo.getSSID();
            int connectedNet = wifiInfo.getNetworkId();
            int ip = wifiInfo.getIpAddress();
            String ipAddr = Formatter.formatIpAddress(ip);
            AppConfig.hostIp = ipAddr.substring(0, ipAddr.lastIndexOf(46)) + ".1";
            // The phone's own address is later sent as the argument of the register commands.
            AppConfig.pendingMessage = ipAddr;
            if (Build.VERSION.SDK_INT >= 29) {
                WifiNetworkSuggestion netSug = new WifiNetworkSuggestion.Builder().setSsid(ssid).setWpa2Passphrase("12345678").build();
                new ArrayList<>().add(netSug);
                handleWifiSsid(ssid);
                return;
            }
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if ("0.0.0.0".equals(ipAddr)) {
                if (retryCount == 1) {
                    showConnectWifiDialog();
                    return;
                }
                return;
            }
            // Walks the saved configurations until one has the current networkId and uses that
            // entry's SSID; if none matches, the name and the layout are not updated.
            Iterator<WifiConfiguration> it = configuredNetworks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WifiConfiguration config = it.next();
                if (config.networkId == connectedNet) {
                    handleWifiSsid(config.SSID);
                    break;
                }
            }
            return;
        } else {
            int ip2 = wifiInfo.getIpAddress();
            String ipAddr2 = Formatter.formatIpAddress(ip2);
            AppConfig.hostIp = ipAddr2.substring(0, ipAddr2.lastIndexOf(46)) + ".1";
            AppConfig.pendingMessage = ipAddr2;
            ssid = wifiInfo.getSSID();
            AppConfig.deviceAddress = ssid;
            if ("0.0.0.0".equals(ipAddr2)) {
                if (retryCount == 1) {
                    showConnectWifiDialog();
                    return;
                }
                return;
            }
        }
        handleWifiSsid(ssid);
    }

    private void requestPermissions() {
        XXPermissions permissions = XXPermissions.with(this);
        XXPermissions.setCheckMode(false);
        permissions.permission("android.permission.ACCESS_FINE_LOCATION");
        permissions.permission("android.permission.POST_NOTIFICATIONS");
        permissions.permission("android.permission.READ_MEDIA_IMAGES");
        permissions.permission("android.permission.READ_MEDIA_VIDEO");
        permissions.permission("android.permission.ACCESS_COARSE_LOCATION");
        permissions.permission("android.permission.NEARBY_WIFI_DEVICES");
        permissions.permission("android.permission.BLUETOOTH_SCAN");
        permissions.permission("android.permission.BLUETOOTH_CONNECT");
        // A grant sets permissionGranted so onResume stops asking. A grant of the Wi-Fi and location
        // permissions, or a denial, hands the BLE/Wi-Fi manager the stored activityRef.
        permissions.request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                DomesticMainActivity.this.permissionGranted = true;
                // Below API 33 only fine location must be granted before the manager starts; from
                // API 33 the nearby Wi-Fi permission is also needed. 0 is
                // PackageManager.PERMISSION_GRANTED.
                if ((Build.VERSION.SDK_INT < 33 || DomesticMainActivity.this.checkSelfPermission("android.permission.NEARBY_WIFI_DEVICES") == 0)
                        && DomesticMainActivity.this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
                    SydaLinManager.getInstance(CalveRelApplication.instance).start2(DomesticMainActivity.this.activityRef);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean all) {
                SydaLinManager.getInstance(CalveRelApplication.instance).start2(DomesticMainActivity.this.activityRef);
            }
        });
    }

    /**
     * Derives a short name for SSIDs with no known marker and removes the quotes that getSSID puts
     * around names. Underscore rules are checked before dash rules.
     */
    private void parseSsid(String ssid) {
        if (ssid.contains("_")) {
            String[] splitIds = ssid.split("_");
            // Only a trailing underscore gives a single part, because split drops trailing empty
            // strings; substring from index 1 then also drops the first character.
            if (splitIds.length == 1) {
                AppConfig.deviceAddress = ssid.substring(1, ssid.indexOf("_")).trim();
            } else if (splitIds.length == 2) {
                // Two parts keep the prefix without quotes; e.g. "CAM_AB12" (with its quotes)
                // gives CAM.
                AppConfig.deviceAddress = splitIds[0];
                AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
            } else if (splitIds.length > 2) {
                // Example: "CAM_AB12_5G" splits into "CAM, AB12 and 5G"; the third part without
                // its quote is 5G, so the result is CAM_AB12_5G. The four band suffixes are
                // compared case by case.
                if (splitIds[2].replace("\"", "").equals("5G")) {
                    AppConfig.deviceAddress = splitIds[0] + "_" + splitIds[1] + "_5G";
                    AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
                } else if (splitIds[2].replace("\"", "").equals("5g")) {
                    AppConfig.deviceAddress = splitIds[0] + "_" + splitIds[1] + "_5g";
                    AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
                } else if (splitIds[2].replace("\"", "").equals("2.4G")) {
                    AppConfig.deviceAddress = splitIds[0] + "_" + splitIds[1] + "_2.4G";
                    AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
                } else if (splitIds[2].replace("\"", "").equals("2.4g")) {
                    AppConfig.deviceAddress = splitIds[0] + "_" + splitIds[1] + "_2.4g";
                    AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
                } else {
                    AppConfig.deviceAddress = splitIds[0] + "_" + splitIds[1];
                    AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
                }
            }
        } else if (ssid.contains("-")) {
            String[] splitIds2 = ssid.split("-");
            // Two parts keep the first one, more than two keep the first two joined by a dash, and
            // one part uses the substring rule; e.g. "CAM-AB-12" gives CAM-AB.
            if (splitIds2.length == 2) {
                AppConfig.deviceAddress = splitIds2[0];
                AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
            }
            if (splitIds2.length > 2) {
                AppConfig.deviceAddress = splitIds2[0] + "-" + splitIds2[1];
                AppConfig.deviceAddress = AppConfig.deviceAddress.replace("\"", "").trim();
            } else if (splitIds2.length == 1) {
                AppConfig.deviceAddress = ssid.substring(1, ssid.indexOf("-")).trim();
            }
        } else {
            // With no separator the SSID is stored unchanged, quotes included.
            AppConfig.deviceAddress = ssid;
        }
    }

    private void fetchCamLists() {
        // Sends the phone's current date with command 3005 and its time with 3006; both replies
        // and errors are ignored.
        this.cameraClient.getCamListByType(1, 3005, DisplayFormatUtil.currentDate(), new BaseObserver<CamListCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleValue(CamListCmdBean dataBean) {
            }
        });
        this.cameraClient.getCamListByType(1, 3006, DisplayFormatUtil.currentTime(), new BaseObserver<CamListCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleValue(CamListCmdBean dataBean) {
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_bg_view).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so SydaLinManager can handle the requests it started.
        SydaLinManager.getInstance(CalveRelApplication.instance).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("requestPermissionInAndroid11", "onResume");
        // Permissions are requested on every resume until a grant callback has set the flag.
        if (!this.permissionGranted) {
            requestPermissions();
        }
        // The connect listener is set again on every resume, after onStop has released the
        // manager.
        listenConnectProcess();
        // Reading the network again on each resume updates the layout after the user comes back
        // from the system Wi-Fi picker.
        refreshWifiInfo(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager is released and any open prompt is dismissed whenever the screen stops.
        SydaLinManager.getInstance(CalveRelApplication.instance).release();
        Dialog dialog = this.connectDialog;
        if (dialog != null && dialog.isShowing()) {
            this.connectDialog.dismiss();
        }
    }

    @OnClick({R.id.cv_domestic_local_album, R.id.cv_domestic_update, R.id.cv_domestic_device_pic, R.id.cv_domestic_wifi, R.id.cv_domestic_about, R.id.cv_wifi_connect})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cv_domestic_about) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("NovaAbout", false);
            openActivityWithBundle(PersonalAboutActivity.class, bundle);
        } else if (id == R.id.cv_domestic_device_pic || id == R.id.cv_domestic_wifi || id == R.id.cv_wifi_connect) {
            connectDevice();
        } else if (id == R.id.cv_domestic_local_album) {
            openActivity(LocalVideoActivity.class);
        } else if (id == R.id.cv_domestic_update) {
            checkAppVersion();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        checkAppVersion();
        this.activityRef = this;
    }

    private void resetDevice() {
        // The GS chain always starts by unregistering the phone's address.
        unregisterDevice();
    }

    private void openNovaLive() {
        // Command 3001 with argument 1; success ends the attempt, stores 2 in retryCount and opens
        // the Nova live screen with the rtspScheme that fetchRtspLink stored.
        this.cameraClient.getCamList(1, 3001, 1, new BaseObserver<CamListCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
                DomesticMainActivity.this.cmdFailed = true;
                DomesticMainActivity.this.checkAllReady();
            }

            @Override
            protected void handleValue(CamListCmdBean dataBean) {
                AppConfig.retryCount = 2;
                TipDialog.dismiss();
                DomesticMainActivity.this.cmdFailed = false;
                DomesticMainActivity.this.connectPending = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
                DomesticMainActivity.this.openActivityWithIntent(LiveNovaActivity.class, intent);
            }
        });
    }

    private void registerDevice() {
        // Registers the phone's address. The reply is classified by substring in this order:
        // empty, Success, 6666, 7777, then anything else; e.g. a reply containing both Success and
        // 6666 takes the Success branch.
        this.cameraClient.setHisnetOption("register", AppConfig.pendingMessage, new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.errorTagged("DomesticMainActivity", String.valueOf(e));
                DomesticMainActivity.this.registerFailed = true;
                DomesticMainActivity.this.checkAllReady();
            }

            @Override
            protected void handleValue(String dataBean) {
                // Empty, 6666, 7777 and other replies only show a toast; registerFailed stays
                // false, so checkAllReady is not called from these branches.
                if (TextUtils.isEmpty(dataBean)) {
                    TipDialog.dismiss();
                    ToastUtils.showLong(DomesticMainActivity.this.getResources().getString(R.string.dash_cam_registered));
                } else if (dataBean.contains("Success")) {
                    DomesticMainActivity.this.cameraClient.getHisnetMode(new BaseObserver<String>() {

                        @Override
                        protected void handleError(Throwable e) {
                            // Failures after registration only show a toast; they neither set
                            // registerFailed nor call checkAllReady.
                            TipDialog.dismiss();
                            ToastUtils.showLong(DomesticMainActivity.this.getResources().getString(R.string.dash_cam_registered) + " : " + e.toString());
                        }

                        @Override
                        protected void handleValue(String dataBean) {
                            // The stream URL is rtspBaseUrl followed by the camchnl field parsed
                            // from the mode reply.
                            AppConfig.Endpoints.rtspStreamUrl = AppConfig.Endpoints.rtspBaseUrl + DeviceIconResolver.parseField(dataBean, "camchnl");
                            DomesticMainActivity.this.cameraClient.queryHisnetByName("NORM_REC", new BaseObserver<String>() {

                                @Override
                                protected void handleError(Throwable e) {
                                    TipDialog.dismiss();
                                    ToastUtils.showLong(DomesticMainActivity.this.getResources().getString(R.string.dash_cam_registered));
                                }

                                @Override
                                protected void handleValue(String dataBean) {
                                    TipDialog.dismiss();
                                    // Reaching this point ends the attempt, so later failures from
                                    // other chains cannot show the prompt.
                                    DomesticMainActivity.this.connectPending = false;
                                    DomesticMainActivity.this.registerFailed = false;
                                    MessageService.suppressErrorReport = false;
                                    AppConfig.retryCount = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
                                    DomesticMainActivity.this.openActivityWithIntent(LiveHiActivity.class, intent);
                                }
                            });
                        }
                    });
                } else if (dataBean.contains("6666")) {
                    TipDialog.dismiss();
                    ToastUtils.showLongRes(R.string.main_usb_mode_now);
                } else if (dataBean.contains("7777")) {
                    TipDialog.dismiss();
                    ToastUtils.showLongRes(R.string.main_occupied);
                } else {
                    TipDialog.dismiss();
                    ToastUtils.showLong(DomesticMainActivity.this.getResources().getString(R.string.dash_cam_registered));
                }
            }
        });
    }

    private void checkTfCard() {
        this.cameraClient.getCamCommand(1, 3024, new BaseObserver<CamCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
                DomesticMainActivity.this.cmdFailed = true;
                DomesticMainActivity.this.checkAllReady();
            }

            @Override
            protected void handleValue(CamCmdBean dataBean) {
                // Values 0 and 1 set the motion flag (1 means true). Any other value, e.g. 2,
                // clears the flag, still opens the live screen and shows the live_no_tf toast.
                if (!(dataBean.getValue() == 1 || dataBean.getValue() == 0)) {
                    AppConfig.motionDetected = false;
                    DomesticMainActivity.this.openNovaLive();
                    TipDialog.dismiss();
                    ToastUtils.showLongRes(R.string.live_no_tf);
                } else {
                    AppConfig.motionDetected = dataBean.getValue() == 1;
                    DomesticMainActivity.this.openNovaLive();
                }
            }
        });
    }

    private void openWifiPicker() {
        // When the user returns from the picker, onResume reads the network again.
        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
    }

    private void registerAndStartGs() {
        // Registers the phone's address through the command endpoint. A reply containing OK
        // (case-sensitive) continues; one containing "no" in any case shows the occupied toast and
        // leaves timestampFailed false; anything else marks the chain failed.
        this.cameraClient.sendCamCommand("set", "register", AppConfig.pendingMessage, new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
                DomesticMainActivity.this.timestampFailed = true;
                DomesticMainActivity.this.checkAllReady();
            }

            @Override
            protected void handleValue(String dataBean) {
                if (dataBean.contains("OK")) {
                    long currentTimestamp = System.currentTimeMillis();
                    // A 14-digit local time stamp, from year down to second.
                    String dateString = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Long.valueOf(currentTimestamp));
                    // Both outcomes of setting the time stamp open LiveGSActivity, store 5 in
                    // retryCount and start GSMessageService, so a failed clock update does not
                    // block live view.
                    DomesticMainActivity.this.cameraClient.queryCamConfig("set", "Camera.Preview.MJPEG.TimeStamp", dateString, new BaseObserver<String>() {

                        @Override
                        protected void handleError(Throwable e) {
                            Intent intent = new Intent(DomesticMainActivity.this.getApplicationContext(), LiveGSActivity.class);
                            DomesticMainActivity.this.startActivity(intent);
                            AppConfig.retryCount = 5;
                            DomesticMainActivity.this.timestampFailed = false;
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(268435456);
                            DomesticMainActivity.this.startService(serviceIntent);
                        }

                        @Override
                        protected void handleValue(String dataBean) {
                            Intent intent = new Intent(DomesticMainActivity.this.getApplicationContext(), LiveGSActivity.class);
                            DomesticMainActivity.this.startActivity(intent);
                            AppConfig.retryCount = 5;
                            DomesticMainActivity.this.timestampFailed = false;
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(268435456);
                            DomesticMainActivity.this.startService(serviceIntent);
                        }
                    });
                } else if (dataBean.toLowerCase().contains("no")) {
                    ToastUtils.showLongRes(R.string.main_occupied);
                } else {
                    DomesticMainActivity.this.timestampFailed = true;
                    DomesticMainActivity.this.checkAllReady();
                }
            }
        });
    }

    private void listenConnectProcess() {
        // Only onWifiConnected starts a connection attempt; onWifiConnecting shows the loading
        // view, and the other callbacks only log.
        SydaLinManager.getInstance(CalveRelApplication.instance).setCallback(new ConnectProcessListener() {

            @Override
            public void onWifiConnected() {
                ConnectLog.debug("ConnectProcessListener stalk connectWifiSuccess");
                DomesticMainActivity.this.connectDevice();
            }

            @Override
            public void onWifiConnecting() {
                ConnectLog.debug("ConnectProcessListener stalk startConnectWifi");
                ActivityUtil.showLoading(DomesticMainActivity.this, DomesticMainActivity.this.getResources().getString(R.string.main_connecting));
            }

            @Override
            public void onBleConnecting() {
                ConnectLog.debug("ConnectProcessListener stalk startConnectBle");
            }

            @Override
            public void onWifiConnectFailed() {
                ConnectLog.debug("ConnectProcessListener stalk connectWifiFail");
            }

            @Override
            public void onBleConnectFailed() {
                ConnectLog.debug("ConnectProcessListener stalk connectBleFail");
            }

            @Override
            public void onScanStart() {
                ConnectLog.debug("ConnectProcessListener stalk startBleScan");
            }
        });
    }

    private void unregisterDevice() {
        // Both outcomes go on to registerAndStartGs, so the GS chain continues even when
        // unregistering fails.
        this.cameraClient.sendCamCommand("set", "unregister", AppConfig.pendingMessage, new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
                DomesticMainActivity.this.registerAndStartGs();
            }

            @Override
            protected void handleValue(String camCmdBean) {
                DomesticMainActivity.this.registerAndStartGs();
            }
        });
    }
}
