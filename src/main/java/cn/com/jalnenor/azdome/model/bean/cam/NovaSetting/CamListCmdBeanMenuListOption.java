/*
 * Both fields are strings, filled either by Simple XML from the StarId and Strength elements or
 * from JSON keys that match the field names.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One satellite of a GPS reply: its id and signal strength. JSON keys "starId" and "strength".
 */
public class CamListCmdBeanMenuListOption implements Serializable {
    @Element(name = "StarId", required = false)
    private String starId;
    /**
     * Strength stays text, so numeric use needs parsing; an absent element leaves null.
     */
    @Element(name = "Strength", required = false)
    private String strength;

    public CamListCmdBeanMenuListOption() {
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    /**
     * Wraps values in quotes, so an empty string shows as '' rather than vanishing.
     */
    @Override
    public String toString() {
        return "CamListCmdBeanMenuListOption{" +
                "starId='" + starId + '\'' +
                ", strength='" + strength + '\'' +
                '}';
    }
}
