/*
 * Holds a reply with Cmd, Status and Value, read from XML by the Simple XML framework into the
 * annotated fields, with plain accessors and a toString that prints all three fields.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CableTypeBean implements Serializable {
    /**
     * Unlike the other beans here, these elements are left at the default required setting, so a
     * reply that lacks any of the three fails to parse rather than leaving a field empty.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private String value;
    public CableTypeBean() {

    }

    public  String getCmd() {
        return Cmd;
    }

    public  int getStatus() {
        return Status;
    }

    public String getValue() {
        return value;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CableTypeBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", value='" + value + '\'' +
                '}';
    }
}
