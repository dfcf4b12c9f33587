/*
 * Thin wrappers over android.util.Log whose output is gated by one static flag, which is on until
 * setEnabled changes it.
 */
package app.util;

import android.util.Log;

/**
 * Every tag starts with "CalveRel_"; setEnabled(false) silences all methods.
 */
public class CalveRelLog {
  /**
   * Shared by every caller in the process; one setEnabled call affects all later log calls.
   */
  private static boolean enabled = true;

  public static void setEnabled(boolean value) {
    enabled = value;
  }

  public static void debugFormat(String format, Object... args) {
    if (enabled) {
      // With no args the format is logged as is, so a lone message containing % is never parsed by
      // String.format; with args, "n=%d" and 3 give "n=3".
      String message = args.length == 0 ? format : String.format(format, args);
      Log.d("CalveRel_", message);
    }
  }

  public static void error(String message) {
    if (enabled) {
      Log.e("CalveRel_", message);
    }
  }

  public static void debugTagged(String tag, String message) {
    if (enabled) {
      Log.d("CalveRel_" + tag, message);
    }
  }

  public static void errorTagged(String tag, String message) {
    if (enabled) {
      Log.e("CalveRel_" + tag, message);
    }
  }
}
