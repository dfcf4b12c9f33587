/*
 * Static helpers over GlobalApplication's context, main Handler and main thread id. isMainThread
 * compares the calling thread's id with that stored id, and runOnMainThread uses the result either
 * to run a task inline or to post it to the main Handler.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import cn.com.privemex.global.GlobalApplication;

public class AppUtils {
  public static Context getAppContext() {
    return GlobalApplication.getContext();
  }

  public static Handler getMainHandler() {
    return GlobalApplication.getHandler();
  }

  public static int getMainThreadId() {
    return GlobalApplication.getThreadId();
  }

  public static boolean isMainThread() {
    return Process.myTid() == getMainThreadId();
  }

  /**
   * True when the locale language ends with "zh" or contains "hk" in any case. The language code
   * is also logged at error level on every call.
   */
  public static boolean isChinese(Context cx) {
    String str = cx.getResources().getConfiguration().locale.getLanguage();
    Log.e("lt-isZh", String.valueOf(str));
    return str.endsWith("zh") || str.toLowerCase().contains("hk");
  }

  /**
   * On the main thread the task finishes before this returns; from any other thread it is only
   * queued and runs later.
   */
  public static void runOnMainThread(Runnable task) {
    if (AppUtils.isMainThread()) {
      task.run();
    } else {
      getMainHandler().post(task);
    }
  }
}
