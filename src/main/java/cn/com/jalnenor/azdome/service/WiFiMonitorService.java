package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the live screens in onStart and stopped when they leave. The Wi-Fi state itself is
 * watched by CalveRelApplication's receiver (bus 10006); this service only marks the span during
 * which a live screen is connected to a camera, and is not restarted by the system.
 */
public class WiFiMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
