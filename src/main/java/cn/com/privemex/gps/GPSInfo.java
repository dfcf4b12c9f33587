/*
 * Mutable holder for one position fix: decimal-degree latitude and longitude, with their
 * hemisphere letters kept as separate strings rather than folded into the sign, plus a heading
 * angle.
 */
package cn.com.privemex.gps;

public class GPSInfo {


    private double longitude;
    private double latitude;
    /**
     * Hemisphere letter as read from the sentence, E or W; null until set.
     */
    private String longitudedirection;
    /**
     * Hemisphere letter as read from the sentence, N or S; null until set.
     */
    private String latitudedirection;
    /**
     * Filled from the RMC course field in degrees, or 0 when that field is empty.
     */
    private double angle;


    public double getAngle() {
        return angle;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLatitudedirection() {
        return latitudedirection;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLongitudedirection() {
        return longitudedirection;
    }



    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudedirection(String latitudedirection) {
        this.latitudedirection = latitudedirection;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLongitudedirection(String longitudedirection) {
        this.longitudedirection = longitudedirection;
    }

    @Override
    public String toString() {
        return "GPSInfo{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", longitudedirection='" + longitudedirection + '\'' +
                ", latitudedirection='" + latitudedirection + '\'' +
                ", angle=" + angle +
                '}';
    }

}
