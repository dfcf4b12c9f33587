package app.sydalin.util;

import android.util.Log;

/**
 * Log of the camera connection steps (Wi-Fi provisioning over Bluetooth and the Wi-Fi join), under
 * the tag "ConnectLog".
 */
public class ConnectLog {
    private static final String TAG = "ConnectLog";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
