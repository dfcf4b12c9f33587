/*
 * Value is the only required element, so a reply without it fails to deserialize; Cmd and Status
 * may be missing.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of a reply carrying a number in Value (cmd 3017 free bytes, 6825 total bytes, 2016 recorded seconds).
 */
public class NovaCamSDBean implements Serializable {
    @Element(name = "Cmd", required = false)
    private String cmd;
    @Element(name = "Status", required = false)
    private int status;
    /**
     * Kept as text because byte counts can exceed int range: 64 GiB is 68,719,476,736 bytes,
     * beyond 2,147,483,647, so reading it as a number needs a long parse.
     */
    @Element(name = "Value")
    private String value;

    public NovaCamSDBean() {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "NovaCamSDBean{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", value=" + value +
                '}';
    }
}
