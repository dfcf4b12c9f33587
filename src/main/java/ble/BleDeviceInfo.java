/*
 * Contract for an object that exposes a name, an address and a Glide Options set.
 */
package ble;

import com.bumptech.glide.load.Options;

public interface BleDeviceInfo {
    String getName();

    String getAddress();

    Options getOptions();
}
