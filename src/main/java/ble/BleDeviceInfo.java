package ble;

import options.DeviceOptions;

/**
 * Name, address and options that describe one BLE device.
 */
public interface BleDeviceInfo {
    String getName();

    String getAddress();

    DeviceOptions getOptions();
}
