package util;

import android.content.Context;

import app.util.PrefsHelper;

/**
 * Keeps the state of the current camera connect attempt in the app's preferences (key
 * "connect_state"; 0 when an attempt starts).
 */
public class ConnectUtils {

    public static void setConnectState(Context context, int state) {
        new PrefsHelper(context, true).putInt2("connect_state", state);
    }
}
