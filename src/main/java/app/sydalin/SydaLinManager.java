/*
 * Runs a device setup flow. It scans for supported BLE devices and lists them in a bottom dialog.
 * It then connects to the chosen device, reads Wi-Fi credentials that the device sends as a JSON
 * notification, caches them in CacheStore and joins that network with WifiUtils. start2 must come
 * first: it records the activity that the dialogs, settings intents and progress dialogs use. It
 * either prompts to enable Bluetooth or starts the two-second bleTimer, which calls scanBle2 once
 * Bluetooth is on. Scan results pass through onScanResult into scanItems and the list or reconnect
 * dialogs. A connection then runs connectDevice, saveWifiInfo, connectSavedWifi, wlanTimer and
 * connectTargetWifi in that order. Retries are posted on handler. The package-private fields are
 * shared with the binder and listener classes, and release cancels all pending work.
 */
package app.sydalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kongzue.dialog.util.BaseDialog;
import com.ld.ble_wifi_util.bean.BleScanItem;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;

import app.sydalin.adapter.BleListAdapter;
import app.sydalin.dialog.BindableDialog;
import app.sydalin.util.CacheStore;
import app.sydalin.util.ConnectLog;
import app.sydalin.util.ConnectProcessListener;
import app.sydalin.util.WifiUtil;
import androidx.core.content.ContextCompat;
import com.thanosfisherman.wifiutils.WifiConnectorBuilder;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;

import cn.com.arpha.vision.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class SydaLinManager {


    /**
     * Overwritten by every constructor call; isWifiOpen and the permission check in start2 read
     * it.
     */
    public static Application application;

    /**
     * Target network credentials. They are set by saveWifiInfo and by the reconnect dialog's
     * confirm button, and clearSydaLinCache can set the SSID. connectTargetWifi and removeWifi
     * read them.
     */
    String ssid;
    String psk;


    public void clearSydaLinCache() {
        // Callers clear before removeWifi, so the saved name is kept for it.
        if (!TextUtils.isEmpty(cache.getString("ssid_cache", ""))) {
            // The copy happens only when the cached SSID is non-empty, so a second clear keeps the
            // SSID taken by the first.
            ssid = cache.getString("ssid_cache", "");
        }
        cache.putString("ssid_cache", "");
        cache.putString("pwd_cache", "");
        cache.putString("ble_mac_cache", "");
        // Resetting the refusal flag lets start2 show the enable-Bluetooth sheet again.
        cache.putBoolean("refuse_to_turn_on_ble",false);
        ConnectLog.debug("clearSydaLinCache_ssid_cache:" + cache.getString("ssid_cache",""));
    }


    public CacheStore cache;
    BottomSheetDialog bottomSheet;


    private Consumer<String> ssidConsumer;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SydaLinManager instance;
    RxBleClient bleClient;

    private WifiConnectorBuilder.WifiUtilsBuilder wifiBuilder;


    /**
     * Setting stopped stops onConnectError from scheduling reconnects and makes showBleListDialog
     * return early. Clearing the handler drops pending reconnectTask runs, delayed connectDevice
     * retries and any ResetListTask.
     */
    public void release() {

        ConnectLog.debug("removeSth()");
        this.stopped = true;
        Disposable disposable = this.connectSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.scanSubscription;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        this.handler.removeCallbacksAndMessages(null);
        if (bleTimer != null) {
            bleTimer.dispose();
        }
        if (wlanTimer != null) {
            wlanTimer.dispose();
        }
        BindableDialog bindableDialog = this.listDialog;
        if (bindableDialog != null) {
            bindableDialog.doDismiss();
            this.listDialog = null;
        }
        BindableDialog bindableDialog2 = this.connectDialog;
        if (bindableDialog2 != null) {
            bindableDialog2.doDismiss();
            this.connectDialog = null;
        }
        collapsed = true;

    }

    /**
     * Set by release and cleared by start2.
     */
    private boolean stopped = false;

    private BluetoothAdapter bluetoothAdapter;

    private Disposable bleTimer;
    /**
     * Rows that the list adapter shows. In collapsed mode it holds at most the first supported
     * device; in expanded mode it holds every distinct MAC. scanBle2 clears it at the start of
     * each scan.
     */
    List<BleScanItem> scanItems = new ArrayList<>();
    /**
     * While non-null, showBleListDialog will not open another list dialog.
     */
    BindableDialog listDialog;

    private BindableDialog connectDialog;


    /**
     * Valid only after start2 has set activity.
     */
    public Application getApplication() {

        return activity.getApplication();
    }

    Activity activity;
    /**
     * scanBle2 refuses to scan when this reaches zero.
     */
    private int retryLimit = 2;
    private boolean stalled = false;
    private String pendingValue = "";

    /**
     * True limits the list to the first supported device found; ListDialogBinder's "view more"
     * sets it false.
     */
    boolean collapsed = true;
    Disposable scanSubscription;
    private Disposable connectSubscription;
    private boolean connected = false;
    /**
     * Every supported device seen in the current scan; containsDevice searches it by BLE name.
     */
    private List<BleScanItem> allScanItems = new ArrayList<>();

    private ConnectProcessListener callback;
    /**
     * Created with the no-argument constructor, so retries run on the looper of the thread that
     * built the manager.
     */
    Handler handler;


    /**
     * Installing the error handler here replaces RxJava's process-wide handler for every stream,
     * not only those in this class.
     */
    public SydaLinManager(Application application) {
        SydaLinManager.application = application;
        cache = new CacheStore(application, true);
        handler = new Handler();
        wifiBuilder = WifiUtils.withContext(application);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bleClient = RxBleClient.create(application);
        RxJavaPlugins.setErrorHandler(SydaLinManager::handleRxError);

    }

    public boolean isWifiOpen() {

        return WifiUtil.isWifiEnabled(application);
    }

    public boolean isWifiConnected(String ssid) {
        return wifiBuilder.isWifiConnected(ssid);
    }


    /**
     * Run clearSydaLinCache first (see its comment) so that ssid holds the network to forget.
     * Nothing happens unless the device is currently on that SSID. Exceptions from remove are only
     * logged, and AndroidTenWifiTool.disconnect runs whether or not removal succeeded.
     */
    public void removeWifi() {

        if (wifiBuilder == null) {
            ConnectLog.debug("builder == null");
            return;
        }
        if (!isWifiConnected(ssid)) {
            ConnectLog.debug("isWifiConnected == false");
            return;
        }

        ConnectLog.debug("本地 ssid_cache：" + cache.getString("ssid_cache", ""));

        try {
            wifiBuilder.remove(ssid, new RemoveSuccessListener() {
                @Override
                public void success() {

                    ConnectLog.debug("wifi RemoveSuccessListener success");
                }

                @Override
                public void failed(RemoveErrorCode removeErrorCode) {
                    ConnectLog.debug("wifi RemoveSuccessListener failed");
                }
            });
        } catch (Exception e) {

            ConnectLog.debug("e:");
        }


        AndroidTenWifiTool.disconnect();

    }

    /**
     * Matches the given string against the BLE names of the current scan's devices.
     * isSavedWifiNearby passes the cached SSID, so a device advertising under a name equal to that
     * SSID counts as a match.
     */
    private boolean containsDevice(String name) {
        if (allScanItems == null) {
            return false;
        }
        if (allScanItems.size() == 0) {
            return false;
        }
        for (int i = 0; i < allScanItems.size(); i++) {

            if (allScanItems.get(i).getBleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void onBleTick(Long aLong) {
        if (bluetoothAdapter.isEnabled()) {
            // Disposing before scanning makes one enabled-state tick start exactly one scan.
            bleTimer.dispose();
            ConnectLog.debug("isOpenWlanTime scanBle()");
            scanBle2();
        }
    }

    // Polls every 2 seconds until Bluetooth is enabled, then starts scanning
    private void startBleTimer() {
        // Both branches leave exactly one two-second interval running. A timer that is still
        // active is disposed first, so repeated calls restart the wait instead of stacking
        // tickers. The first tick comes two seconds after the call.
        if (bleTimer == null || bleTimer.isDisposed()) {
            bleTimer = Observable.interval(2, TimeUnit.SECONDS)
                    .subscribe(this::onBleTick
                    );
        } else {
            bleTimer.dispose();
            bleTimer = Observable.interval(2, TimeUnit.SECONDS)
                    .subscribe(this::onBleTick
                    );
        }
    }

    /**
     * The local connected means "Wi-Fi is enabled". From Android 10 (Q) on, the Wi-Fi settings
     * panel is opened for the user; below that, WifiUtils tries to enable Wi-Fi itself. In every
     * case wlanTimer then polls every two seconds. Whichever of the timer or connectIfOpened sees
     * Wi-Fi on first disposes the timer and calls connectTargetWifi.
     */
    final void connectSavedWifi() {


        boolean connected = WifiUtil.isWifiEnabled(activity);


        if (!connected) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                activity.startActivity(panelIntent);

            } else {
                wifiBuilder.enableWifi(isOpen -> {
                    connectIfOpened(isOpen);
                });
            }
            startWlanTimer();
        } else {
            startWlanTimer();
        }

    }

    private void onWlanTick(Long aLong) {
        boolean connected = WifiUtil.isWifiEnabled(activity);
        if (connected) {
            // Disposed before connecting so a single tick triggers a single connection attempt.
            wlanTimer.dispose();
            ConnectLog.debug("isOpenWlanTime scanBle()");
            connectTargetWifi(ssid, psk);
        }
    }

    private Disposable wlanTimer;

    // Polls every 2 seconds until Wi-Fi is enabled, then connects to the target network
    private void startWlanTimer() {
        if (wlanTimer == null || wlanTimer.isDisposed()) {
            wlanTimer = Observable.interval(2, TimeUnit.SECONDS)
                    .subscribe(this::onWlanTick
                    );
        } else {
            wlanTimer.dispose();
            wlanTimer = Observable.interval(2, TimeUnit.SECONDS)
                    .subscribe(this::onWlanTick
                    );
        }
    }

    /**
     * Kept as a single instance so the success path can cancel pending retries with
     * removeCallbacks.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connectTargetWifi(ssid, psk);
        }
    };

    /**
     * Disposing connectSubscription ends the BLE link once the device has delivered credentials.
     * The WifiUtils attempt times out after 60000 ms. On success the progress dialog closes at
     * once; 300 ms later onWifiConnected fires, connected becomes true and queued retries are
     * cancelled.
     */
    private void connectTargetWifi(String ssid, String psk) {

        ConnectLog.debug("*********************** connectTartegWifi  ssid:" + ssid + "   ssid lenth:" + ssid.length() + "    psk:***");
        Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onWifiConnecting);
        if (connectSubscription != null) {
            connectSubscription.dispose();
        }


        wifiBuilder
                .connectWith(ssid, psk)
                .setTimeout(60000)
                .onConnectionResult(new ConnectionSuccessListener() {
                    @Override
                    public void success() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onWifiConnected);
                                connected = true;
                                handler.removeCallbacks(reconnectTask);
                            }
                        }, 300);

                        SYSDiaLogUtils.dismissProgress();

                    }

                    @Override
                    public void failed(ConnectionErrorCode connectionErrorCode) {

                        ConnectLog.debug("ConnectionErrorCode:" + connectionErrorCode);
                        // COULD_NOT_CONNECT reports failure and retries with the same credentials
                        // after five seconds. COULD_NOT_SCAN switches to AndroidTenWifiTool with
                        // no retry. Any other code retries after five seconds without calling
                        // onWifiConnectFailed. Every branch closes the progress dialog.
                        if (connectionErrorCode == ConnectionErrorCode.COULD_NOT_CONNECT) {
                            Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onWifiConnectFailed);
                            handler.postDelayed(reconnectTask, 5000);

                            SYSDiaLogUtils.dismissProgress();

                        } else if (connectionErrorCode == ConnectionErrorCode.COULD_NOT_SCAN) {

                            AndroidTenWifiTool.getInstance().connect(activity, ssid, psk, new AndroidTenWifiTool.ResultListener() {
                                @Override
                                public void onResult(boolean res) {
                                    ConnectLog.debug("AndroidTenWifiTool res:" + res);
                                    if (res) {
                                        AndroidTenWifiTool.getInstance().release();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onWifiConnected);
                                                connected = true;
                                            }
                                        }, 300);
                                    } else {
                                        Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onWifiConnectFailed);
                                    }
                                    SYSDiaLogUtils.dismissProgress();
                                }
                            });


                        } else {
                            handler.postDelayed(reconnectTask, 5000);
                            SYSDiaLogUtils.dismissProgress();
                        }
                    }
                })
                .start();
    }

    public void setCallback(ConnectProcessListener callback) {
        this.callback = callback;
    }

    /**
     * The application argument is used only by the first call; later calls return the existing
     * instance unchanged.
     */
    public static SydaLinManager getInstance(Application application) {
        if (instance == null) {
            synchronized (SydaLinManager.class) {
                if (instance == null) {
                    instance = new SydaLinManager(application);
                }
            }

        }
        return instance;
    }

    /**
     * After reporting the failure, the same device is retried every five seconds until a
     * connection succeeds or release sets stopped.
     */
    private void onConnectError(RxBleDevice rxBleDevice, Throwable throwable) {
        ConnectLog.debug("throwable:" + throwable.toString());
        Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onBleConnectFailed);
        connectSubscription.dispose();
        if (stopped) {
            return;
        }
        handler.postDelayed(() -> connectDevice(rxBleDevice), 5000);
    }

    /**
     * The notification bytes are decoded with the platform default charset and parsed as JSON. Two
     * key styles are accepted: lowercase ssid and pwd, or uppercase SSID and PSK. If neither pwd
     * nor PSK is present, the previous ssid and psk are cached again. The device MAC is also
     * cached so onScanResult recognises it on a later scan. A JSONException thrown here reaches
     * the subscriber's error path, so onConnectError retries the device.
     */
    private void saveWifiInfo(RxBleDevice rxBleDevice, byte[] bytes) throws JSONException {
        ConnectLog.debug("wifi bytes: " + bytes.length);
        JSONObject jsonObject = new JSONObject(new String(bytes));
        if (jsonObject.has("pwd")) {
            ssid = jsonObject.getString("ssid");
            psk = jsonObject.getString("pwd");
        } else if (jsonObject.has("PSK")) {
            ssid = jsonObject.getString("SSID");
            psk = jsonObject.getString("PSK");
        }
        cache.putString("ssid_cache", ssid);
        cache.putString("pwd_cache", psk);
        cache.putString("ble_mac_cache", rxBleDevice.getMacAddress());
        connectSavedWifi();
    }

    /**
     * The direct connection (autoConnect false) sleeps one second as it is subscribed on an io
     * thread. It then requests an MTU of 100 and enables notifications before writing 0x01.
     * take(1) keeps only the first notification payload and then disposes, which closes the BLE
     * connection. Errors at any stage, including the MTU request after it is logged, go to
     * onConnectError on the main thread.
     */
    final void connectDevice(final RxBleDevice rxBleDevice) {


        ConnectLog.debug("connectDevice:" + rxBleDevice.getMacAddress());
        Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onBleConnecting);
        connectSubscription = rxBleDevice.establishConnection(false)
                .doOnSubscribe(SydaLinManager::delayOneSecond)
                .flatMap(SydaLinManager::readWifiData)
                .flatMap(SydaLinManager::enableNotify)
                .flatMap(SydaLinManager::passThrough)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(bytes -> {
                    saveWifiInfo(rxBleDevice, bytes);
                }, throwable -> {
                    onConnectError(rxBleDevice, throwable);
                });
    }

    // Ignores I/O and interruption errors; forwards programming errors to the thread's handler
    private static void handleRxError(Throwable e) {
        // Undeliverable errors are unwrapped first so the checks below see the real cause. Any
        // type not listed falls through and is dropped.
        if (e instanceof UndeliverableException) {
            e = e.getCause();
        }
        if ((e instanceof IOException)) {
            return;
        }
        if (e instanceof InterruptedException) {
            return;
        }
        if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }
        if (e instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }


    }

    /**
     * A result is skipped when its name is empty, WifiUtil.isSupportedDevice rejects it, or its
     * MAC is already in scanItems. Example in collapsed mode with results A, B, A: A is listed; B
     * goes only into allScanItems because scanItems already has one entry; the second A is
     * skipped. Each accepted result calls showBleListDialog, which returns early once a dialog
     * exists. If the MAC equals the cached device MAC, the list is hidden, the reconnect dialog is
     * shown and the scan stops.
     */
    private void onScanResult(ScanResult scanResult) {


        if (TextUtils.isEmpty(scanResult.getBleDevice().getName())) {
            return;
        }
        if (!WifiUtil.isSupportedDevice(scanResult.getBleDevice().getName())) {
            return;
        }

        //过滤MAC一样的蓝牙设备，如果新的设备mac已存在于 scanitems ，不做处理
        if (scanItems.stream()
                .filter(x -> isSameMac(scanResult, x))
                .collect(Collectors.toList())
                .size() != 0
        ) {
            return;
        }

        BleScanItem item = new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(), Integer.toString(scanResult.getRssi()));

        if (!allScanItems.contains(item)) {
            allScanItems.add(item);
        }


        if (collapsed && scanItems.size() == 0) {
            ConnectLog.info("scanResult:-默认显示" + scanResult.getBleDevice().getName());
            scanItems.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(), Integer.toString(scanResult.getRssi())));
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

        }


        if (!collapsed) {
            ConnectLog.info("scanResult-点击查看更多：" + scanResult.getBleDevice().getName());

            scanItems.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(), Integer.toString(scanResult.getRssi())));
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

        }

        showBleListDialog();


        String bleMac = cache.getString("ble_mac_cache", "");
        if (bleMac.equals(scanResult.getBleDevice().getMacAddress())) {

            ConnectLog.debug("dialog.showDefaultDialog");


            if (listDialog != null) {
                if (listDialog.isShow) {
                    listDialog.doDismiss();
                }
            }


            connectDialog = BindableDialog.show((AppCompatActivity) activity, R.layout.layout_connect_tip_dialog, new ConnectTipBinder(this, scanResult));
            connectDialog.setAlign(BaseDialog.ALIGN.BOTTOM);
            // -1 is MATCH_PARENT for both width and height.
            connectDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

            scanSubscription.dispose();
        }
    }


    /**
     * When Bluetooth is off, nothing is shown if the user refused earlier or the sheet is already
     * visible. Confirm sends ACTION_REQUEST_ENABLE with request code 123 and starts bleTimer to
     * wait for the adapter. Above API 30 it first requires BLUETOOTH_CONNECT to be granted (0 is
     * PERMISSION_GRANTED), otherwise it does nothing. Cancel stores the refusal, so later calls
     * stay silent until clearSydaLinCache resets it. When Bluetooth is on, the timer starts
     * directly and scans on its first tick.
     */
    @SuppressLint("CheckResult")
    public void start2(Activity ac) {

        stopped = false;
        activity = ac;
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {



            if (cache.getBoolean("refuse_to_turn_on_ble", false)){
                return;
            }

            if (bottomSheet != null){
                if (bottomSheet.isShowing()){
                    return;
                }
            }

            bottomSheet = new BottomSheetDialog(activity, R.style.SheetDialog);
            bottomSheet.setContentView(R.layout.ble_enable_tip);
            bottomSheet.show();
            bottomSheet.findViewById(R.id.m_confirm).setOnClickListener(v -> {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                if (Build.VERSION.SDK_INT > 30) {
                    if (ContextCompat.checkSelfPermission(application, "android.permission.BLUETOOTH_CONNECT") != 0) {
                        return;
                    }
                }

                ac.startActivityForResult(enableBtIntent, 123);
                bottomSheet.dismiss();

                startBleTimer();
            });


            bottomSheet.findViewById(R.id.m_cancel).setOnClickListener(v -> {
                bottomSheet.dismiss();
                cache.putBoolean("refuse_to_turn_on_ble",true);

            });


        } else {
            startBleTimer();
        }


    }



    /**
     * True only when a cached SSID exists and a device seen in the current scan has that exact BLE
     * name.
     */
    public boolean isSavedWifiNearby() {

        return containsDevice(cache.getString("ssid_cache", ""))
                && !TextUtils.isEmpty(cache.getString("ssid_cache", ""));
    }


    /**
     * Each guard ends the call without scanning: the phone is already on the cached network,
     * stalled is set, retryLimit is zero, or Bluetooth is off. In the last case the user is asked
     * to enable it. Otherwise both lists are cleared and a low-latency scan runs; take ends it
     * after ten seconds even if nothing is found.
     */
    @SuppressLint("MissingPermission")
    public void scanBle2() {

        ConnectLog.debug("ssid_cache:" + cache.getString("ssid_cache", ""));

        if (!TextUtils.isEmpty(cache.getString("ssid_cache", ""))) {
            if (wifiBuilder.isWifiConnected(cache.getString("ssid_cache", ""))) {
                ConnectLog.debug("returnreturn");
                return;
            }
        }
        if (stalled) {
            ConnectLog.debug("isOpenWlanTime stalk: return");
            return;
        }

        if (retryLimit == 0) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(enableBtIntent);
            return;
        }

        scanItems.clear();
        allScanItems.clear();

        Optional.ofNullable(callback).ifPresent(ConnectProcessListener::onScanStart);

        scanSubscription = bleClient.scanBleDevices(new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build())
                .take(10, TimeUnit.SECONDS)
                .subscribe(scanResult -> onScanResult(scanResult),
                        SydaLinManager::logScanError);
    }

    private static boolean isSameMac(ScanResult scanResult1, BleScanItem item) {
        return item.getBleMac().equals(scanResult1.getBleDevice().getMacAddress());
    }

    private static void logScanError(Throwable throwable) {
        ConnectLog.debug("****** throwable:" + throwable.toString());
    }

    /**
     * Returns early when stopped, when the saved network's device is nearby, or when listDialog is
     * already set; both listDialog checks end the call in that case. Otherwise it opens the list
     * dialog, bound by a new ListDialogBinder, full-size and bottom-aligned.
     */
    public void showBleListDialog() {

        if (stopped) {
            return;
        }

        if (isSavedWifiNearby()) return;
        if (listDialog != null) {
            if (listAdapter != null) {
                return;
            }
        }

        if (listDialog != null) {
            ConnectLog.debug("return");
            return;
        }
        listDialog = BindableDialog.show((AppCompatActivity) activity, R.layout.layout_ble_list_dialog_new, new ListDialogBinder(this));
        listDialog.setAlign(BaseDialog.ALIGN.BOTTOM);
        listDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    RecyclerView bleListView;
    TextView viewMoreView;

    BleListAdapter listAdapter;

    private static void delayOneSecond(Disposable disposable) throws InterruptedException {
        Thread.sleep(1000);
    }

    private static void logConnectError(Throwable throwable) {
        Log.d("connectDevice", throwable.getMessage());
    }

    private static ObservableSource<RxBleConnection> readWifiData(RxBleConnection connection) {
        return connection.requestMtu(100)
                .toObservable()
                .doOnError(SydaLinManager::logConnectError)
                .ignoreElements()
                .andThen(Observable.just(connection));
    }

    /**
     * The write is merged in only after the notification observable is emitted, so the
     * subscription exists before 0x01 asks the device to reply. The write contributes no elements,
     * only a possible error.
     */
    private static ObservableSource<Observable<byte[]>> enableNotify(RxBleConnection connection) {
        return connection.setupNotification(UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100"),
                NotificationSetupMode.QUICK_SETUP).flatMap(x -> Observable.just(x)
                        .mergeWith(connection.writeCharacteristic(UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100"), new byte[]{0x01})
                                .toObservable()
                                .ignoreElements()
                                .<Observable<byte[]>>toObservable()));
    }

    /**
     * Identity mapping; the flatMap using it flattens the notification observable into its byte
     * arrays.
     */
    private static ObservableSource<byte[]> passThrough(Observable<byte[]> observable) {
        return observable;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ConnectLog.debug("onActivityResultInvoke requestCode:" + requestCode + "   resultCode:" + resultCode);

        // Only request code 2 is handled. It passes pendingValue, an empty string unless changed,
        // to ssidConsumer when one is set.
        if (requestCode == 2) {
            Optional.ofNullable(ssidConsumer).ifPresent(this::deliverValue);
        }
    }

    private void deliverValue(Consumer consumer) {
        consumer.accept(pendingValue);
    }

    private void connectIfOpened(boolean isOpen) {
        // Acting only while the timer is still running stops the enableWifi callback and a timer
        // tick from both calling connectTargetWifi. If the callback fires before startWlanTimer
        // has run, it does nothing and the timer makes the connection.
        if (isOpen && wlanTimer != null && !wlanTimer.isDisposed()) {
            wlanTimer.dispose();
            connectTargetWifi(ssid, psk);
        }
    }

}
