// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) ConnectionErrorCode: not served by any registry.
package com.thanosfisherman.wifiutils.wifiConnect;

/** Why a Wi-Fi connection attempt failed. */
public enum ConnectionErrorCode {
    COULD_NOT_CONNECT,
    COULD_NOT_SCAN
}
