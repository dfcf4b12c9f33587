package app.sydalin.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import util.DeviceIconResolver;

/**
 * Wi-Fi and device-name checks of the Bluetooth provisioning.
 */
public class WifiUtil {

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * A Bluetooth device is offered for provisioning when its name starts with one of the camera
     * models the app knows (cam_calverel_model).
     */
    public static boolean isSupportedDevice(String bleName) {
        return !TextUtils.isEmpty(bleName) && DeviceIconResolver.isCalverelModel(bleName);
    }
}
