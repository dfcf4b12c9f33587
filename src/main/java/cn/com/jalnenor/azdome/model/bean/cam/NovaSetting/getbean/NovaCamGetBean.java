package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Simple XML mapping of the cmd 3014 reply: Cmd and Status elements in pairs, read into two
 * parallel lists (the n-th Status belongs to the n-th Cmd).
 */
public class NovaCamGetBean implements Serializable {
    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<String> Cmd;
    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> Status;

    public NovaCamGetBean() {
    }

    public List<String> getCmd() {
        return Cmd;
    }

    public void setCmd(List<String> cmd) {
        Cmd = cmd;
    }

    public List<String> getStatus() {
        return Status;
    }

    public void setStatus(List<String> status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "NovaCamGetBean{" +
                "Cmd=" + Cmd +
                ", Status=" + Status +
                '}';
    }
}
