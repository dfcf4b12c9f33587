/*
 * Bound service that passes download events to a DownloadCallback through a Handler on the main
 * looper. Message 0 calls onPrepare, 1 reports a failure text, 2 reports a percentage and 3
 * reports the finished File. Failure and completion both cancel notification 0 and stop the
 * service. isAppInForeground checks the running process list for this package at foreground
 * importance.
 */
package cn.com.jalnenor.azdome.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.com.arpha.vision.R;

import java.io.File;
import java.util.List;

public class DownloadService extends Service {
    private DownloadBinder binder = new DownloadBinder();
    private DownloadCallback callback;
    private NotificationManager notificationManager;
    private String downloadPath;
    private float progress = 0;

    /**
     * Built while the service object is constructed on the main thread, so the Handler uses the
     * main looper and the callbacks run there.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callback.onPrepare();
                    break;
                case 1:
                    notificationManager.cancel(0);
                    callback.onFailure((String) msg.obj);
                    stopSelf();
                    break;
                case 2:
                    // msg.obj must hold an Integer; the cast unboxes it, and a null throws
                    // NullPointerException.
                    int progress = (int) msg.obj;
                    callback.onProgress(progress);
                    String message = getResources().getString(R.string.dash_download_down) + downloadPath;
                    break;
                case 3:
                    callback.onComplete((File) msg.obj);
                    // Both branches cancel notification 0 and stop the service, so the foreground
                    // state does not change what happens.
                    if (!isAppInForeground()) {
                        notificationManager.cancel(0);
                        stopSelf();
                    } else {
                        notificationManager.cancel(0);
                        stopSelf();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    public interface DownloadCallback {
        void onPrepare();
        void onComplete(File file);
        void onFailure(String msg);
        void onProgress(int percent);
    }

    public class DownloadBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        // Clears every notification of this app after unbinding and leaves notificationManager
        // null.
        notificationManager.cancelAll();
        notificationManager = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private boolean isAppInForeground() {
        android.app.ActivityManager manager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        // A null or empty process list counts as not in the foreground.
        if (appProcesses == null || appProcesses.isEmpty())
            return false;

        for (android.app.ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
            // Matches only a process named exactly like the package with foreground importance; a
            // process named with a suffix after the package name never matches.
            if (processInfo.processName.equals(getPackageName())
                    && processInfo.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
