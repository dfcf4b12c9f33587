package com.ld.ble_wifi_util.bean;

/**
 * One camera found by the Bluetooth scan: its name, MAC address and signal strength. Two items
 * for the same MAC address are equal, whatever their signal strength.
 */
public class BleScanItem {
    private final String bleName;
    private final String bleMac;
    private final String rssi;

    public BleScanItem(String bleName, String bleMac, String rssi) {
        this.bleName = bleName;
        this.bleMac = bleMac;
        this.rssi = rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleMac() {
        return bleMac;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BleScanItem)) {
            return false;
        }
        String otherMac = ((BleScanItem) other).bleMac;
        return bleMac == null ? otherMac == null : bleMac.equals(otherMac);
    }

    @Override
    public int hashCode() {
        return bleMac == null ? 0 : bleMac.hashCode();
    }
}
