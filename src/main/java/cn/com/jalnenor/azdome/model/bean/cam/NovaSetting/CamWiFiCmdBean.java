/*
 * SSID and PASSPHRASE are optional and stay null when the reply omits them.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of the cmd 3029 reply: the camera's Wi-Fi name and passphrase.
 */
public class CamWiFiCmdBean implements Serializable {
    @Element(name = "SSID", required = false)
    private String ssid;
    /**
     * The field pass maps the PASSPHRASE element, and its getter and setter use the shorter name.
     */
    @Element(name = "PASSPHRASE", required = false)
    private String pass;

    public CamWiFiCmdBean() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    @Override
    public String toString() {
        return "CamWiFiCmdBean{" +
                "ssid=" + ssid +
                ", pass=" + pass +
                '}';
    }
}
