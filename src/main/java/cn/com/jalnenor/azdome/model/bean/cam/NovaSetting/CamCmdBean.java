/*
 * Cmd, Status and Value each map an optional child element, and absent ones keep null or 0.
 * Because 0 also means a card is present for cmd 3024, a reply without Value reads the same as one
 * that reports a card.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of a Function reply with a numeric Value (cmd 3024: 0 card present, 1 no card).
 */
public class CamCmdBean implements Serializable {
    @Element(name = "Cmd", required = false)
    private String cmd;
    @Element(name = "Status", required = false)
    private int status;
    /**
     * Parsed as an int, so a non-numeric Value fails deserialization.
     */
    @Element(name = "Value", required = false)
    private int value;

    public CamCmdBean() {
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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", value=" + value +
                '}';
    }
}
