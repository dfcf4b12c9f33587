/*
 * Cmd, Status and FREEPICNUM map optional children. The free-picture count stays text and is null
 * when the camera leaves it out.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Simple XML mapping of the cmd 1001 (take photo) reply. Only success matters to callers.
 */
public class NovaCamPhotoBean implements Serializable {
    @Element(name = "Cmd", required = false)
    private String cmd;
    /**
     * The only int field; a missing Status element leaves 0.
     */
    @Element(name = "Status", required = false)
    private int status;
    /**
     * Kept as a String, so a count such as "1234" must be parsed before any arithmetic.
     */
    @Element(name = "FREEPICNUM", required = false)
    private String freePicNum;

    public NovaCamPhotoBean() {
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

    public String getFreePicNum() {
        return freePicNum;
    }

    public void setFreePicNum(String freePicNum) {
        this.freePicNum = freePicNum;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "cmd=" + cmd +
                ", status=" + status +
                ", freePicNum=" + freePicNum +
                '}';
    }
}
