/*
 * Maps the three elements such a reply carries, and any of them may be missing, leaving null or 0.
 * The version text itself is in the String element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of the cmd 3012 version reply, for firmwares that send only Cmd, Status and String.
 */
public class CamVersion58Bean implements Serializable {
    @Element(name = "Cmd", required = false)
    private String cmd;
    /**
     * Parsed as an int; 0 is also the default for a missing Status, so an absent element cannot be
     * told apart from a sent 0.
     */
    @Element(name = "Status", required = false)
    private int status;
    /**
     * Named after the XML element String, which holds the version text.
     */
    @Element(name = "String", required = false)
    private String string;

    public CamVersion58Bean() {
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    @Override
    public String toString() {
        return "CamVersion58Bean{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", string=" + string +
                '}';
    }
}
