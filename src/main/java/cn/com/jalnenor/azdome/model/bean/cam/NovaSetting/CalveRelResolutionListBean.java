/*
 * Each Item under the 3030 LIST becomes one of these, and CamResolutionBean collects them. Every
 * element is optional, so a missing one leaves the strings null and frameRate at the int default
 * 0.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One Item of the cmd 3030 reply. Size reads "1920*1080"; FrameRate is -1 when the camera sends none.
 */
public class CalveRelResolutionListBean implements Serializable {
    @Element(name = "Name", required = false)
    private String name;
    /**
     * Index stays text even when the camera sends a number.
     */
    @Element(name = "Index", required = false)
    private String index;
    /**
     * The raw "1920*1080" text; splitting it on '*' gives width 1920 and height 1080.
     */
    @Element(name = "Size", required = false)
    private String size;
    /**
     * Simple XML parses this as an int, so "-1" arrives as -1 and a non-numeric value fails the
     * parse.
     */
    @Element(name = "FrameRate", required = false)
    private int frameRate;
    @Element(name = "Type", required = false)
    private String type;

    public CalveRelResolutionListBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CalveRelResolutionListBean{" +
                "name=" + name +
                ", index=" + index +
                ", size=" + size +
                ", frameRate=" + frameRate +
                ", type=" + type +
                '}';
    }
}
