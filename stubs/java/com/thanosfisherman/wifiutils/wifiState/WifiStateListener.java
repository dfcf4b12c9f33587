// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) WifiStateListener: not served by any registry.
package com.thanosfisherman.wifiutils.wifiState;

/** Whether turning Wi-Fi on succeeded. */
public interface WifiStateListener {
    void isSuccess(boolean isSuccess);
}
