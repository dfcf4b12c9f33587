/*
 * As an uncaught exception handler, it shows a short toast on a new thread, waits half a second,
 * starts DomesticMainActivity in a new task and then exits the process. The default handler that
 * was in place when this object was built gets the crash only when the throwable is null.
 */
package app.dialog;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import app.util.ToastUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    CalveRelApplication application;
    private Thread.UncaughtExceptionHandler defaultHandler;

    {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public CrashHandler(CalveRelApplication application) {
        this.application = application;
    }


    private boolean showCrashMessage(Throwable e) {
        if(e == null){
            return false;
        }
        // A toast needs a thread with a prepared Looper. This new thread runs its own loop, so the
        // toast can appear while the crashing thread sleeps below.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.showShort("很抱歉,程序出现异常,即将退出.");
                Looper.loop();
            }
        }.start();
        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!showCrashMessage(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The pause gives the toast thread time to post its message before System.exit
                // ends the process.
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Log.e("CatchExcep", "error : --> " + ex);
            }
            Intent i = new Intent(application, DomesticMainActivity.class);
            // An activity started from an application context needs FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(i);
            System.exit(0);
        }

    }
}
