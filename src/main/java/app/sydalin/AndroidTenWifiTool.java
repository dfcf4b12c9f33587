package app.sydalin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

/**
 * Joins a Wi-Fi network the way Android 10 and later allow an app to: a network request with a
 * WifiNetworkSpecifier, to which the process is then bound. Used when the Wi-Fi library cannot
 * scan (COULD_NOT_SCAN). disconnect drops the request and the binding again.
 */
public class AndroidTenWifiTool {
    private static AndroidTenWifiTool instance;

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ResultListener resultListener;

    public interface ResultListener {
        void onResult(boolean res);
    }

    public static synchronized AndroidTenWifiTool getInstance() {
        if (instance == null) {
            instance = new AndroidTenWifiTool();
        }
        return instance;
    }

    public void connect(Activity activity, String ssid, String psk, ResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listener.onResult(false);
            return;
        }
        unregister();
        resultListener = listener;
        connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(psk)
                .build();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivityManager.bindProcessToNetwork(network);
                report(true);
            }

            @Override
            public void onUnavailable() {
                report(false);
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
    }

    private void report(boolean res) {
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(res);
        }
    }

    /**
     * Forgets the listener, so later changes of the joined network are not reported. The network
     * request stays, so the phone stays on that network.
     */
    public void release() {
        resultListener = null;
    }

    private void unregister() {
        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
        }
        networkCallback = null;
    }

    public static void disconnect() {
        AndroidTenWifiTool tool = getInstance();
        if (tool.connectivityManager != null) {
            tool.connectivityManager.bindProcessToNetwork(null);
        }
        tool.unregister();
        tool.release();
    }
}
