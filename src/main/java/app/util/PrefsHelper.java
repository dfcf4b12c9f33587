/*
 * Wraps one SharedPreferences chosen at construction: the private "zMeRecord" file when isRecord
 * is true, otherwise the app's default preferences. Writes use commit, so they block until the
 * value is stored and report whether it worked.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
  /**
   * Stays null when the context is null, and every read or write then throws NullPointerException.
   */
  private SharedPreferences prefs = null;
  private Context context;

  public PrefsHelper(Context context, boolean isRecord) {
    this.context = context;
    if (isRecord) {
      this.prefs = getRecordPrefs();
    } else {
      this.prefs = getDefaultPrefs();
    }
  }

  private SharedPreferences getRecordPrefs() {
    Context context2 = this.context;
    // Mode 0 is Context.MODE_PRIVATE.
    return context2 == null ? null : context2.getSharedPreferences("zMeRecord", 0);
  }

  private SharedPreferences getDefaultPrefs() {
    Context context2 = this.context;
    if (context2 == null) {
      return null;
    }
    return PreferenceManager.getDefaultSharedPreferences(context2);
  }

  public void remove(String str) {
    SharedPreferences.Editor editPrefs = this.prefs.edit();
    editPrefs.remove(str);
    editPrefs.commit();
  }

  public int getInt(String str, int i) {
    return this.prefs.getInt(str, i);
  }

  public String getString(String str, String str2) {
    return this.prefs.getString(str, str2);
  }

  /**
   * Returns commit's result, true only if the value reached storage.
   */
  public boolean putInt2(String str, int i) {
    return this.prefs.edit().putInt(str, i).commit();
  }

  public boolean putString2(String str, String str2) {
    return this.prefs.edit().putString(str, str2).commit();
  }
}
