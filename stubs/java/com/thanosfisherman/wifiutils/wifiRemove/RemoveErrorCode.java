// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) RemoveErrorCode: not served by any registry.
package com.thanosfisherman.wifiutils.wifiRemove;

/** Why removing a saved Wi-Fi network failed. */
public enum RemoveErrorCode {
    COULD_NOT_REMOVE
}
