package app.sydalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * What the Bluetooth provisioning remembers between runs: the last Wi-Fi name and key read from a
 * camera, that camera's Bluetooth address, and whether the user refused to turn Bluetooth on.
 * isRecord selects the "zMeRecord" file, as PrefsHelper does, otherwise the default preferences.
 */
public class CacheStore {
    private final SharedPreferences prefs;

    public CacheStore(Context context, boolean isRecord) {
        if (isRecord) {
            this.prefs = context.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE);
        } else {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
