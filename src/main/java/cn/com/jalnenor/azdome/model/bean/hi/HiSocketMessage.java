package cn.com.jalnenor.azdome.model.bean.hi;

import java.io.Serializable;

/**
 * Gson mapping of an event the Hi camera pushes to the phone's port 9002:
 * {"eventid":"STATEMNG_START","arg1":"1"}.
 */
public class HiSocketMessage implements Serializable {
    private String eventid;
    private String arg1;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }
}
