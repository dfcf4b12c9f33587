/*
 * Sets up process-wide state when the app starts and keeps a Wi-Fi connection flag in step with
 * the phone's network. onCreate fills the static fields (preferences helper, screen metrics,
 * storage paths, empty file lists) and configures logging, crash screens and refresh-list labels.
 * It then registers ConnectionChangeReceiver and checks the current SSID once. Each later
 * broadcast either clears AppConfig.recordingActive and posts event 10006 with "0", or re-reads
 * the SSID. onWifiSsidChanged sets the flag and posts "1" only when the SSID contains one of the
 * model strings. Other classes read the static lists directly, and reach the application object
 * through getContext2 or getInstance once onCreate has run.
 */
package cn.com.jalnenor.azdome.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.LocaleList;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.error.CustomErrorActivity;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.privemex.global.GlobalApplication;

import com.dueeeke.videoplayer.util.L;
import com.kongzue.dialog.util.DialogSettings;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.config.AppConfig;

import logging.LogAdapter;
import logging.Logger;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rxbus.RxBus;

import app.util.CalveRelLog;
import app.util.FileUtils;
import app.util.PrefsHelper;

import app.dialog.CrashHandler;

import startup.AppInitializer;

public class CalveRelApplication extends GlobalApplication {

    /**
     * Screen size in pixels ordered by length rather than by width and height, so the values stay
     * the same in either orientation; all four stay -1 until initScreenMetrics runs.
     */
    public static int shortSidePx = -1;
    public static int longSidePx = -1;
    public static float screenDensity = -1;
    public static int screenDensityDpi = -1;

    /**
     * Assigned in onCreate; until then it is null, and that null is what getContext2 and
     * getInstance return.
     */
    public static CalveRelApplication instance;
    /**
     * Substrings searched for in the connected SSID by onWifiSsidChanged; they are public and not
     * final, so changing one at runtime changes which networks count as a device.
     */
    public static String modelA305 = "A305";
    public static String modelZ350 = "Z350";
    public static String modelZ360 = "Z360";
    public static String modelLS01 = "LS01";
    public static String modelGS63 = "GS63";
    public static String modelZ320 = "Z320";
    public static String modelKPT = "KPT";
    public static String modelV380 = "V380";

    /**
     * When true, joining an SSID that contains modelA305 also clears AppConfig.autoReconnect.
     */
    public static boolean a305CheckEnabled = true;

    public static PrefsHelper commManager;

    /**
     * 本地和远程  APP内
     */
    public static List<CalveRelFileLocal> localFiles;
    /**
     * All six file lists are null until onCreate assigns new empty lists, and the setters below
     * can swap in other list objects later.
     */
    public static List<CalveRelFilePreview> previewFiles;
    /**
     * 记录文件 远程
     */
    public static List<CalveRelFile> recordFiles;
    /**
     * 停车记录文件 远程
     */
    public static List<CalveRelFile> parkingFiles;
    /**
     * 事件文件 远程
     */
    public static List<CalveRelFile> eventFiles;
    /**
     * 照片文件 远程
     */
    public static List<CalveRelFile> photoFiles;

    /**
     * 配置列表对象
     */
    public static List<NovaCamSettingBean> novaCamSettings = new ArrayList<>();
    /**
     * HiSettingBean scans hiCurrentValues by cmd when it builds a row, so rows built while this
     * list is empty get no current value.
     */
    public static List<HiSettingListBean.MainTopicBean> hiSettingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();
    public static List<GsSettingListBean.MainTopicBean> gsSettingTopics = new ArrayList<>();
    public static List<GsGetSettingBean.CurrentValuesBean> gsCurrentValues = new ArrayList<>();

    /**
     * 系统支持的分辨率
     */
    public static List<CalveRelResolutionListBean> novaResolutionList = new ArrayList<>();

    /**
     * Kept so unregisterNetworkReceiver can remove the same receiver object that was registered.
     */
    public ConnectionChangeReceiver connectionReceiver;

    /**
     * Treats every registered action the same way: it looks only at the Wi-Fi network state and
     * ignores which action arrived.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Disconnected Wi-Fi is handled like a non-matching SSID: "0" is posted on event 10006
            // and recordingActive is cleared.
            if (!networkInfo.isConnected()) {
                RxBus.getDefault().post(10006, "0");
                AppConfig.recordingActive = false;
            } else {// SSID changed?
                // A connected, enabled Wi-Fi may now be a different access point, so the SSID is
                // read again instead of keeping the earlier result.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    checkWifiSsid();
                }
            }
        }
    }

    /**
     * Matches by substring, so a quoted SSID still matches. For example, "\"A305_1A2B\"" contains
     * "A305", so recordingActive becomes true, "1" is posted, and autoReconnect is cleared while
     * a305CheckEnabled is true. A null SSID takes the else branch.
     */
    private void onWifiSsidChanged(String ssid) {
        //空值处理
        if (ssid != null &&
                (ssid.contains(modelA305)
                        || ssid.contains(modelZ360)
                        || ssid.contains(modelLS01)
                        || ssid.contains(modelGS63)
                        || ssid.contains(modelKPT)
                        || ssid.contains(modelZ320)
                        || ssid.contains(modelV380)
                        || ssid.contains(modelZ350)
                )) {
            // The flag is set before the event is posted, so listeners reacting to "1" already see
            // it as true.
            AppConfig.recordingActive = true;

            RxBus.getDefault().post(10006, "1");

            //重置状态
            if (a305CheckEnabled && ssid.contains(modelA305))
                AppConfig.autoReconnect = false;

        } else {
            RxBus.getDefault().post(10006, "0");
            AppConfig.recordingActive = false;
        }
    }


    /**
     * Reads the SSID from the current connection info and hands it to onWifiSsidChanged; any
     * exception is printed and swallowed, which leaves recordingActive and the last posted state
     * unchanged.
     */
    private void checkWifiSsid() {
        // which SSID?
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            onWifiSsidChanged(ssid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 注册网络状态监听
     */
    private void registerNetworkReceiver() {
        // Listens for general connectivity changes plus Wi-Fi state, Wi-Fi network state and scan
        // results; all four go through the same onReceive path.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        connectionReceiver = new ConnectionChangeReceiver();
        // API 26 and above use the overload that takes export flags and pass RECEIVER_EXPORTED;
        // older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 26) {// andorid 8.0新特性
            registerReceiver(connectionReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectionReceiver, filter);
        }
    }


    /**
     * Initialize screen metrics.
     */
    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float baseDensity = 1.0f;
        // Dividing by 1.0 leaves dm.density unchanged, so screenDensity equals the system scale
        // factor.
        screenDensity = dm.density / baseDensity;
        screenDensityDpi = dm.densityDpi;
        shortSidePx = dm.widthPixels;
        longSidePx = dm.heightPixels;
        // Swaps the sides so the short one holds the smaller value. In landscape with widthPixels
        // 2400 and heightPixels 1080, longSidePx becomes 2400 and shortSidePx 1080.
        if (shortSidePx > longSidePx) {
            longSidePx = shortSidePx;
            shortSidePx = dm.heightPixels;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LocaleList locales = getResources().getConfiguration().getLocales();
        Locale locale = locales.get(0); // 获取最新语言环境
        String language = locale.getLanguage();
        String country = locale.getCountry(); // 可能为空
    }


    @Override
    public void onCreate() {
        super.onCreate();

        commManager = new PrefsHelper(this, true);

        // 初始化捕获异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        AppInitializer.init(this);

        // Setting RxFFmpeg as debug mode prints logs.
        RxFFmpegInvoke.getInstance().setDebug(false);

        L.setDebug(false);

        // Anything that calls getContext2 or getInstance before this line, including during
        // AppInitializer.init, gets null.
        instance = this;

        // Set Logger
        Logger.setAdapter(new LogAdapter());

        // The receiver is registered before the first SSID check, and that check sets
        // recordingActive from the connection as it stands at start-up rather than waiting for a
        // broadcast.
        initScreenMetrics();
        registerNetworkReceiver();
        checkWifiSsid();

        // The album, downloads and clips use the app's own download folder.
        FileUtils.rootPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        // cachePath is built from rootPath, so it must be set after it. A rootPath ending in
        // /files/Download gives a cachePath ending in /files/Download/Lingdu/.cache.
        FileUtils.cachePath = FileUtils.rootPath + "/Lingdu/.cache";

        // Each launch starts with fresh empty lists, replacing the null defaults of the static
        // fields.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        recordFiles = new ArrayList<>();
        parkingFiles = new ArrayList<>();
        eventFiles = new ArrayList<>();
        photoFiles = new ArrayList<>();

        DeviceType.setDevice(DeviceType.Devices.DRIVING_RECORD);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        CalveRelLog.setEnabled(false);

        // 初始化程序崩溃处理
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .enabled(true)
                .showErrorDetails(false)
                .showRestartButton(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.ic_launcher)
                .restartActivity(MainActivity.class)
                .errorActivity(CustomErrorActivity.class)
                .eventListener(new CustomEventListener())
                .apply();


        //全局默认设置下拉刷新
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling);
        // These labels are static fields, so one assignment here applies across the whole process
        // to every classic header and footer that reads them.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.srl_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.srl_header_secondary);

        //全局默认设置上拉加载更多
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.srl_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.srl_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.srl_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.srl_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.srl_footer_nothing);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on real devices the receiver
        // stays registered for the life of the process.
        unregisterNetworkReceiver();
    }


    /**
     * Both accessors return the same static instance, which is null until onCreate runs.
     */
    public static Context getContext2() {
        return instance;
    }

    public static CalveRelApplication getInstance() {
        return instance;
    }

    private void unregisterNetworkReceiver() {
        // Called only from onTerminate; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(connectionReceiver);
    }


    /**
     * These instance setters write static fields and replace the shared list reference, so code
     * still holding the old list keeps reading its old contents.
     */
    public void setParkingFiles(List<CalveRelFile> parkingFiles) {
        this.parkingFiles = parkingFiles;
    }

    public void setPhotoFiles(List<CalveRelFile> photoFiles) {
        this.photoFiles = photoFiles;
    }

    public void setRecordFiles(List<CalveRelFile> recordFiles) {
        this.recordFiles = recordFiles;
    }

    public void setEventFiles(List<CalveRelFile> eventFiles) {
        this.eventFiles = eventFiles;
    }

    public void setLocalFiles(List<CalveRelFileLocal> localFiles) {
        this.localFiles = localFiles;
    }


    /**
     * Logs each of the three crash-screen events under the tag "ltnq"; it is attached through
     * eventListener in onCreate.
     */
    private static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            Logger.log("ltnq","程序崩溃回调");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            Logger.log("ltnq","重启程序时回调");

        }

        @Override
        public void onCloseAppFromErrorActivity() {
            Logger.log("ltnq","在崩溃提示页面关闭程序时回调");
        }
    }

}
