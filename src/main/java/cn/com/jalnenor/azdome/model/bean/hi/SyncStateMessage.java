/*
 * Gson maps the event object onto eventid and the nested payload object onto PayloadBean by
 * matching keys to field names. Every payload value is kept as a string, including numbers such as
 * satelliteNum and speed, so any numeric use needs parsing first.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import java.io.Serializable;
import java.util.List;

/**
 * Gson mapping of a GPS event pushed by the camera:
 * {"eventid":"GPS_DATA_PACK","payload":{"longitude":"...","latitude":"...","satelliteNum":"8",
 * "speed":"0","starId":["1","2"],"strength":["30","41"]}}.
 */
public class SyncStateMessage implements Serializable {
    private String eventid;
    /**
     * Null when the event carries no payload key.
     */
    private PayloadBean payload;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Position, speed and the satellites in view; starId and strength are parallel lists.
     */
    public static class PayloadBean implements Serializable {
        /**
         * Kept as text exactly as pushed; nothing here converts it to a number.
         */
        private String longitude;
        private String latitude;
        /**
         * The reported count as text; nothing here ties it to the size of starId.
         */
        private String satelliteNum;
        private String speed;
        /**
         * Index i of starId pairs with index i of strength, so satellite "2" goes with strength
         * "41"; the two lists' lengths are not checked against each other.
         */
        private List<String> starId;
        private List<String> strength;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getSatelliteNum() {
            return satelliteNum;
        }

        public void setSatelliteNum(String satelliteNum) {
            this.satelliteNum = satelliteNum;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public List<String> getStarId() {
            return starId;
        }

        public void setStarId(List<String> starId) {
            this.starId = starId;
        }

        public List<String> getStrength() {
            return strength;
        }

        public void setStrength(List<String> strength) {
            this.strength = strength;
        }
    }
}
