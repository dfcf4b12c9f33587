/*
 * Simple XML builds this bean through the no-argument constructor and fills each field from one
 * child element of File. NAME, FPATH, SIZE and TIME are required, so a File missing any of them
 * makes the whole list parse fail. TIMECODE, LOCK and ATTR may be absent and then stay null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One File of the cmd 3015 list: name, full camera path (A:\\...), size in bytes and time "YYYY/MM/DD hh:mm:ss".
 */
public class CalveRelFileBean implements Serializable {
    @Element(name = "NAME")
    private String name;
    @Element(name = "FPATH")
    private String fpath;
    /**
     * SIZE is kept as text, so a byte count beyond int range still fits and has to be parsed as a
     * long before use.
     */
    @Element(name = "SIZE")
    private String size;
    @Element(name = "TIMECODE", required = false)
    private String timeCode;
    @Element(name = "TIME")
    private String time;
    @Element(name = "LOCK", required = false)
    private String lock;
    @Element(name = "ATTR", required = false)
    private String attr;

    /**
     * Simple XML needs this constructor to create the bean before it sets the fields.
     */
    public CalveRelFileBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the camera-side path as sent, with its backslashes unchanged.
     */
    public String getFPATH() {
        return fpath;
    }

    public void setFPATH(String fpath) {
        this.fpath = fpath;
    }

    public String getSIZE() {
        return size;
    }

    public void setSIZE(String size) {
        this.size = size;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    public String getTIME() {
        return time;
    }

    public void setTIME(String time) {
        this.time = time;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    /**
     * Prints every field, and null ones appear as "null", so missing optional elements show in
     * logs.
     */
    @Override
    public String toString() {
        return "CalveRelFileBean{" +
                "name=" + name +
                ", fpath=" + fpath +
                ", size=" + size +
                ", timeCode=" + timeCode +
                ", time=" + time +
                ", lock=" + lock +
                ", attr=" + attr +
                '}';
    }
}
