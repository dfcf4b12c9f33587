/*
 * Puts Wi-Fi on and makes connectivity report a connected Wi-Fi network, then registers a
 * Subscriber on the shared RxBus. Each joinNetwork call sets a new SSID, sends CONNECTIVITY_ACTION
 * and idles the main looper so the application's receiver runs. After each join the test reads
 * AppConfig.recordingActive, and at the end it reads the order of bus posts.
 */
package cn.com.jalnenor.azdome.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.config.AppConfig;
import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * Joining a network whose name carries a camera model posts "1" on bus 10006 and sets
 * recordingActive; any other network posts "0" and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalveRelApplicationTest {

    /**
     * Collects every string posted with code 10006, in arrival order.
     */
    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 10006)
        public void onCameraNetwork(String state) {
            received.add(state);
        }
    }

    @Test
    public void cameraSsidIsRecognised() {
        CalveRelApplication application = (CalveRelApplication) RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity reports a connected Wi-Fi network, so between the two joins only the SSID
        // changes.
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Idling before registering lets anything queued during setup run first, so received holds
        // only what the two joins post.
        shadowOf(Looper.getMainLooper()).idle();
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        try {
            // "Z350_1A2B" counts as a camera network; "HomeNetwork" does not.
            joinNetwork(application, wifiManager, "Z350_1A2B");
            assertTrue(AppConfig.recordingActive);
            joinNetwork(application, wifiManager, "HomeNetwork");
            assertFalse(AppConfig.recordingActive);
            // Exactly one post per broadcast is expected: "1" for the camera network, then "0".
            assertEquals(List.of("1", "0"), subscriber.received);
        } finally {
            // RxBus.getDefault is shared, so the subscriber is removed even when an assertion
            // fails.
            RxBus.getDefault().unregister(subscriber);
        }
    }

    private static void joinNetwork(CalveRelApplication application, WifiManager wifiManager, String ssid) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        // The broadcast is delivered on the main looper, so idling makes the receiver run before
        // the caller checks AppConfig.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
