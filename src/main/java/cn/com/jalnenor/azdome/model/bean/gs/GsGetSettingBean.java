/*
 * Holds a camera status reply as a list of CurrentValuesBean records, each with a Cmd value and
 * whichever location, storage, network and version values came with it, all kept as strings.
 * Nothing here parses, validates or relates the values. Getters return whatever was set, or null
 * when nothing was, and the outer list is null until setCurrentValues runs.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import java.io.Serializable;
import java.util.List;

public class GsGetSettingBean implements Serializable {

    /**
     * No default list is created, so callers must check for null before iterating.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * Plain holder with one getter and setter pair per field and no logic beyond toString.
     */
    public static class CurrentValuesBean {

        private String Cmd;
        /**
         * Id and Number are strings too, so leading zeros or non-digit content pass through
         * unchanged.
         */
        private String Id;
        private String Number;
        /**
         * Longitude, Latitude and Speed are text; callers convert them and must cope with null or
         * non-numeric values.
         */
        private String Longitude;
        private String Latitude;
        private String Speed;
        /**
         * TotalSpace, Used and Available are independent strings; no check ties Used plus
         * Available to TotalSpace.
         */
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;
        private String Password;
        /**
         * Model, SoftWare, Kernel and EDGVersion are stored verbatim, with no comparison or
         * parsing logic here.
         */
        private String Model;
        private String SoftWare;
        private String Kernel;
        private String EDGVersion;

        public String getCmd() {
            return Cmd;
        }

        public void setCmd(String Cmd) {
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

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        public String getEDGVersion() {
            return EDGVersion;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        /**
         * Prints all fifteen fields, Password included, with every value except Cmd wrapped in
         * single quotes.
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{" +
                    "Cmd=" + Cmd +
                    ", Id='" + Id + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", TotalSpace='" + TotalSpace + '\'' +
                    ", Used='" + Used + '\'' +
                    ", Available='" + Available + '\'' +
                    ", WifiSSID='" + WifiSSID + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Model='" + Model + '\'' +
                    ", SoftWare='" + SoftWare + '\'' +
                    ", Kernel='" + Kernel + '\'' +
                    ", EDGVersion='" + EDGVersion + '\'' +
                    '}';
        }
    }
}
