/*
 * Holds one camera reply parsed from XML by the Simple XML framework: a command name and status,
 * position and speed readings kept as plain text, and an optional nested MenuList. Every element
 * is marked required=false, so a reply that carries only some of them still parses. The missing
 * ones stay null, or 0 for Status.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamListCmdBean implements Serializable {
    @Element(name = "Cmd",required = false)
    private String Cmd;
    /**
     * An absent Status reads as 0, which cannot be told apart from a reply that sends 0.
     */
    @Element(name = "Status",required = false)
    private int Status;
    /**
     * Position, satellite count and speed are stored as the received text; nothing here parses
     * them as numbers or checks their range.
     */
    @Element(name = "Longitude",required = false)
    private String longitude;
    @Element(name = "Latitude",required = false)
    private String latitude;
    @Element(name = "SatelliteNum",required = false)
    private String satelliteNum;
    @Element(name = "Speed",required = false)
    private String speed;


    @Element(name = "MenuList",required = false)
    private CamListCmdBeanMenuList menuList;

    //标准构造方法
    public CamListCmdBean() {

    }


    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public CamListCmdBeanMenuList getMenuList() {
        return menuList;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setMenuList(CamListCmdBeanMenuList menuList) {
        this.menuList = menuList;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public void setSatelliteNum(String satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }


    /**
     * String concatenation prints null for any element that was absent, including menuList, so a
     * partial reply still produces readable output without throwing.
     */
    @Override
    public String toString() {
        return "CamListCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", satelliteNum=" + satelliteNum +
                ", speed='" + speed + '\'' +
                ", menuList=" + menuList +
                '}';
    }
}
