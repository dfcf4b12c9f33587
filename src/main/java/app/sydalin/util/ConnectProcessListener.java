package app.sydalin.util;

/**
 * Steps of SydaLinManager's connection process: the Bluetooth scan, the Bluetooth connection that
 * hands the camera its Wi-Fi credentials, and the Wi-Fi join.
 */
public interface ConnectProcessListener {

    void onWifiConnecting();

    void onWifiConnected();

    void onWifiConnectFailed();

    void onBleConnecting();

    void onBleConnectFailed();

    void onScanStart();
}
