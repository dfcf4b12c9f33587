/*
 * Holds a version reply read from XML by the Simple XML framework, with Cmd, Status, String and
 * Chip elements. Each element may be missing, in which case its field stays null, or 0 for Status.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionBean implements Serializable {

    @Element(name = "Cmd",required = false)
    private String Cmd;
    @Element(name = "Status",required = false)
    private int Status;
    /**
     * The field is named String like the type. Java resolves each use by context, so the String
     * return and parameter types in this class still mean java.lang.String.
     */
    @Element(name = "String",required = false)
    private String String;
    @Element(name = "Chip",required = false)
    private String Chip;

    public CamVersionBean() {
    }

    public String getChip() {
        return Chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public void setChip(String chip) {
        Chip = chip;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setString(String string) {
        String = string;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
