// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) WifiUtils: not served by any registry.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

import java.util.List;

/**
 * Does the Wi-Fi work with WifiManager: turns Wi-Fi on, adds and enables a WPA network, then
 * checks every 500 ms whether the phone is on that network until the timeout (failing with
 * COULD_NOT_CONNECT); removes a saved network; tells whether a network is the connected one.
 */
@SuppressWarnings("deprecation")
public final class WifiUtils implements WifiConnectorBuilder, WifiConnectorBuilder.WifiUtilsBuilder,
        WifiConnectorBuilder.WifiSuccessListener {
    private static final long POLL_MILLIS = 500;
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    private long timeoutMillis = 30000;
    private ConnectionSuccessListener connectionListener;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtilsBuilder withContext(Context context) {
        return new WifiUtils(context);
    }

    private static String quoted(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Reports at once from what setWifiEnabled returns, where the library waits for Wi-Fi to come
     * on before calling back.
     */
    @Override
    public void enableWifi(WifiStateListener wifiStateListener) {
        boolean enabled = wifiManager != null && (wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true));
        if (wifiStateListener != null) {
            wifiStateListener.isSuccess(enabled);
        }
    }

    @Override
    public boolean isWifiConnected(String ssid) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info != null && ssid != null && (quoted(ssid).equals(info.getSSID()) || ssid.equals(info.getSSID()));
    }

    @Override
    public void remove(String ssid, RemoveSuccessListener removeSuccessListener) {
        List<WifiConfiguration> networks = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (networks != null) {
            for (WifiConfiguration network : networks) {
                if (quoted(ssid).equals(network.SSID) && wifiManager.removeNetwork(network.networkId)) {
                    removeSuccessListener.success();
                    return;
                }
            }
        }
        removeSuccessListener.failed(RemoveErrorCode.COULD_NOT_REMOVE);
    }

    @Override
    public WifiSuccessListener connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    @Override
    public WifiSuccessListener setTimeout(long timeOutMillis) {
        this.timeoutMillis = timeOutMillis;
        return this;
    }

    @Override
    public WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener successListener) {
        this.connectionListener = successListener;
        return this;
    }

    /**
     * Unlike the library, which scans for the network before connecting, this stub adds a WPA
     * network with the key straight away; when addNetwork returns -1 it still polls every 500 ms
     * until the timeout before reporting COULD_NOT_CONNECT.
     */
    @Override
    public void start() {
        if (wifiManager == null) {
            connectionListener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        config.preSharedKey = quoted(password);
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        final String wanted = ssid;
        final ConnectionSuccessListener listener = connectionListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isWifiConnected(wanted)) {
                    listener.success();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
                } else {
                    handler.postDelayed(this, POLL_MILLIS);
                }
            }
        });
    }
}
