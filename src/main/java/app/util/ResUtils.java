/*
 * Resolves string and color resources through the app context, treating id 0 as absent and
 * returning "" or color 0 without a lookup.
 */
package app.util;

public class ResUtils {
  public static String getString2(int resId) {
    if (resId == 0) {
      return "";
    }
    return AppUtils.getAppContext().getResources().getString(resId);
  }

  public static int getColor2(int resId) {
    if (resId == 0) {
      return 0;
    }
    return AppUtils.getAppContext().getResources().getColor(resId);
  }
}
