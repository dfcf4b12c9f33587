/*
 * Holds at most one app toast and one centered system toast in static fields. Each show first
 * cancels whatever both fields hold, so a new message replaces the old one instead of queuing
 * behind it. The short and long paths do both the cancel and the show through runOnMainThread, so
 * they can be called from any thread.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;


public class ToastUtils {
  private static Toast toast = null;
  private static Toast systemToast = null;
  /**
   * Looked up once through getIdentifier; 0 means not resolved yet, and a failed lookup also
   * returns 0, so it is retried on each system toast.
   */
  private static int messageId = 0;

  public static void showShortRes(int resId) {
    showShort(ResUtils.getString2(resId));
  }

  public static void showShort(String message) {
    showToastInternal(message, Toast.LENGTH_SHORT);
  }

  public static void showLongRes(int resId) {
    showLong(ResUtils.getString2(resId));
  }

  public static void showLong(String message) {
    showToastInternal(message, Toast.LENGTH_LONG);
  }

  private static void showToastInternal(String message, int duration) {
    // The cancel is queued before the show. From a background thread both run in posting order on
    // the main Handler, so the old toast is gone before the new one is built.
    AppUtils.runOnMainThread(ToastUtils::cancelToast);
    postToast(AppUtils.getAppContext(), message, duration);
  }

  public static void showSystemToast(String message) {
    // Cancels on the caller's thread rather than through runOnMainThread; only the show is sent to
    // the main thread.
    cancelToast();
    postSystemToast(message);
  }

  /**
   * Cancels both toasts and clears both fields, so the next show builds a fresh Toast. Does
   * nothing when neither exists.
   */
  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
    if (systemToast != null) {
      systemToast.cancel();
      systemToast = null;
    }
  }

  private static void postToast(final Context context, final String message, final int duration) {
    AppUtils.runOnMainThread(() -> showToastNow(context, message, duration));
  }

  private static void showToastNow(Context context, String message, int duration) {
    // After cancelToast the field is null, so this builds a new Toast; the else branch updates a
    // toast that is still held.
    if (toast == null) {
      toast = Toast.makeText(context, message, duration);
      toast.show();
    } else {
      toast.setText(message);
      toast.setDuration(duration);
      toast.show();
    }
  }

  private static void postSystemToast(final String message) {
    AppUtils.runOnMainThread(() -> showSystemToastNow(message));
  }

  private static void showSystemToastNow(String message) {
    if (systemToast == null) {
      systemToast = Toast.makeText(AppUtils.getAppContext(), message, Toast.LENGTH_SHORT);
    } else {
      systemToast.setText(message);
      systemToast.setDuration(Toast.LENGTH_SHORT);
    }
    if (messageId == 0) {
      messageId = Resources.getSystem().getIdentifier("message", "id", "android");
    }
    // Centered with zero offsets, unlike the app toast, which keeps its default placement.
    systemToast.setGravity(Gravity.CENTER, 0, 0);
    systemToast.show();
  }


}
