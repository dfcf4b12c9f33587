package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * The camera's Wi-Fi name, key and channel as read from getwifi.cgi or cmd 3029. Empty until read.
 */
public class HiWifiInfo {
    private String wifissid = "";
    private String wifiPassword = "";
    private String wifichannel = "";

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }
}
