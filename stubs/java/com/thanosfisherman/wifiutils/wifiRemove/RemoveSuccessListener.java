// Stand-in for WifiUtils (com.thanosfisherman.wifiutils) RemoveSuccessListener: not served by any registry.
package com.thanosfisherman.wifiutils.wifiRemove;

public interface RemoveSuccessListener {
    void success();

    void failed(RemoveErrorCode errorCode);
}
