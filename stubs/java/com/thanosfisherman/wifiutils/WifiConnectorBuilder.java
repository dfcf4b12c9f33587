// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) WifiConnectorBuilder: not served by any registry.
package com.thanosfisherman.wifiutils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

/** The builder chain: withContext(...).connectWith(ssid, key).setTimeout(ms).onConnectionResult(l).start(). */
public interface WifiConnectorBuilder {
    void start();

    /**
     * The library's builder offers more calls, such as scanning and turning Wi-Fi off; this stub
     * keeps four.
     */
    interface WifiUtilsBuilder {
        void enableWifi(WifiStateListener wifiStateListener);

        WifiSuccessListener connectWith(String ssid, String password);

        void remove(String ssid, RemoveSuccessListener removeSuccessListener);

        boolean isWifiConnected(String ssid);
    }

    interface WifiSuccessListener {
        WifiSuccessListener setTimeout(long timeOutMillis);

        WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener successListener);
    }
}
