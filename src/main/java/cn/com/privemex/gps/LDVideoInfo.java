/*
 * Result of LDGPSInvoke.videoInfo: which parser family claimed a file and how many fixes it found;
 * GpsInfoinvoke switches on the type.
 */
package cn.com.privemex.gps;

public class LDVideoInfo {


    private LDVideoType videoType;
    /**
     * Count returned by the first initializer that reported more than zero, or 0 for
     * LDVideoTypeOther.
     */
    private int gpsGroupNumber;

    public int getGpsGroupNumber() {
        return gpsGroupNumber;
    }

    public LDVideoType getVideoType() {
        return videoType;
    }

    public void setGpsGroupNumber(int gpsGroupNumber) {
        this.gpsGroupNumber = gpsGroupNumber;
    }

    public void setVideoType(LDVideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "LDVideoInfo{" +
                "videoType=" + videoType +
                ", gpsGroupNumber=" + gpsGroupNumber +
                '}';
    }

    public enum LDVideoType{

        LDVideoTypeHisi,
        LDVideoTypeLY,
        LDVideoTypeMstar,
        LDVideoTypeJL,
        LDVideoTypeLianTe,
        LDVideoTypeLL,
        LDVideoTypeOther




    }

}
