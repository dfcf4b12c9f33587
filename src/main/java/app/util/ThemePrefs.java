/*
 * Reads theme choices from the default SharedPreferences: a night mode flag under "pNightMode",
 * false if unset, and an index under "ThemeIndex" that picks a ThemePalette row.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemePrefs {

  public static boolean isNightMode(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getBoolean("pNightMode", false);
  }

  /**
   *
   * @param context context
   * @return default 5 blue
   */
  public static int getThemeIndex(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getInt("ThemeIndex", 5);
  }
}
