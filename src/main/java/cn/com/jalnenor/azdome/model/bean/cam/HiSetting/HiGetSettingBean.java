/*
 * Holds the parsed current values of the Hi camera: a top-level list of records, each pairing a
 * setting number with its value and some optional text fields. Gson fills the fields by name, and
 * callers read them through the getters.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Gson mapping of the Hi getcameravalues.cgi reply: {"CurrentValues":[{"Cmd":1001,"Id":"NORM_REC"}, ...]}.
 */
public class HiGetSettingBean implements Serializable {

    /**
     * Named exactly as the JSON key because Gson matches fields by name; it is null when the reply
     * has no CurrentValues key.
     */
    private List<CurrentValuesBean> CurrentValues;

    /**
     * Returns the stored list itself, so any change made through it changes this bean.
     */
    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * One value record of getcameravalues.cgi: Cmd is the setting number, Id its current value. Field names are the JSON keys.
     */
    public static class CurrentValuesBean implements Serializable {

        /**
         * A record that has no Cmd key keeps 0.
         */
        private int Cmd;
        private String Id;
        /**
         * These String fields are set only when the record carries the key of the same name;
         * otherwise they stay null, so check them before use.
         */
        private String Number;
        private String Longitude;
        private String Latitude;
        private String Speed;
        private String TotalSpace;
        private String Used;
        private String Available;

        public int getCmd() {
            return Cmd;
        }

        /**
         * Gson writes the fields directly, so the setters serve code that builds or edits beans
         * itself.
         */
        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }
    }
}
