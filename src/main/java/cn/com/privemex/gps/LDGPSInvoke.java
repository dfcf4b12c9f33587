/*
 * Singleton GPS track reader for video files. videoInfo(path) tries each family's FilePath call in
 * a fixed order and records the first family that reports a positive fix count. GpsInfoinvoke then
 * asks that family's parser for the fix at a given second and passes it to the listener. Only the
 * LY path parses anything: NovaGPSInitialize walks the MP4 boxes into novaTrack, and
 * NovaGPSInfoJNI copies one fix into the shared gpsInfo. Each videoInfo call replaces the track
 * loaded before it.
 */
package cn.com.privemex.gps;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc   :  解析GPS 单例
 */
public class LDGPSInvoke {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile LDGPSInvoke instance = null;

    public static LDGPSInvoke getInstance() {

        if (instance == null) {
            synchronized (LDGPSInvoke.class) {
                if (instance == null) {
                    instance = new LDGPSInvoke();
                }
            }
        }


        return instance;
    }

    private LDGPSInvoke() {

    }

    public static final String TAG = "LDGPSInvoke";
    // The native library ldgps-invoke cannot be had: the parsers below are written in Java. Only
    // the track the Nova (LY) family writes is read: NMEA $GPRMC sentences in top-level MP4 "free"
    // boxes, one fix a second. The other families' layouts are unknown and report no track.
    private boolean debug;
    /**
     * Fixes in file order; entry n is what NovaGPSInfoJNI returns for sencos n. Cleared at the
     * start of every NovaGPSInitialize.
     */
    private final List<GPSInfo> novaTrack = new ArrayList<>();

    private LDVideoInfo videoInfo;
    /**
     * Object handed to the listener. Each FilePath call replaces it, and the LY lookup overwrites
     * its fields in place, so a listener that keeps it sees it change on the next lookup.
     */
    private GPSInfo gpsInfo;
    private IGPSListener gpsListener;

    /**
     * Must follow videoInfo(path), which sets videoInfo and gpsInfo; for the LianTe, LL and Other
     * types the default branch runs and the listener is not called.
     */
    public void GpsInfoinvoke(int sencos, IGPSListener gpsLinstener) {
        setGPSListener(gpsLinstener);

        switch (videoInfo.getVideoType()) {
            case LDVideoTypeHisi:
                gpsLinstener.onGPSInfo(HiGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeMstar:
                gpsLinstener.onGPSInfo(MstarGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeLY:
                gpsLinstener.onGPSInfo(NovaGPSInfoJNI(gpsInfo,sencos));
                break;

            case LDVideoTypeJL:
                gpsLinstener.onGPSInfo(JlGPSInfoJNI(gpsInfo,sencos));
                break;
            default:
                break;


        }

    }



    public int videoInfo(String videoinfo){
        videoInfo = new LDVideoInfo();
        // The first family whose count is positive wins. Each FilePath call also replaces gpsInfo,
        // and the winner is called again to store its count, which for LY re-reads the file and
        // rebuilds novaTrack.
        if(HiFilePath(videoinfo)> 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeHisi);
            videoInfo.setGpsGroupNumber(HiFilePath(videoinfo));
        }else if (MstarFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeMstar);
            videoInfo.setGpsGroupNumber(MstarFilePath(videoinfo));
        }else if (NovaFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLY);
            videoInfo.setGpsGroupNumber(NovaFilePath(videoinfo));
        }else if (JlFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeJL);
            videoInfo.setGpsGroupNumber(JlFilePath(videoinfo));
        }else if (LianTeFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLianTe);
            videoInfo.setGpsGroupNumber(LianTeFilePath(videoinfo));
        }else if (LeLianFilePath(videoinfo) > 0){
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLL);
            videoInfo.setGpsGroupNumber(LeLianFilePath(videoinfo));
        }else {
            videoInfo.setVideoType((LDVideoInfo.LDVideoType.LDVideoTypeOther));
            videoInfo.setGpsGroupNumber(0);
        }
        return videoInfo.getGpsGroupNumber();
    }

    //海思
    public void HiGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(HiGPSInfoJNI(gpsInfo,sencos));
    }

    public int HiFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return HiGPSInitialize(videoinfo);
    }

    public void MstarGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(MstarGPSInfoJNI(gpsInfo,sencos));
    }

    public int MstarFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return MstarGPSInitialize(videoinfo);
    }

    public void JlGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(JlGPSInfoJNI(gpsInfo,sencos));
    }
    public int JlFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return JlGPSInitialize(videoinfo);
    }
    //联泰
    public void LianTeGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(LianTeGPSInfoJNI(gpsInfo,sencos));
    }
    public int LianTeFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return LianTeGPSInitialize(videoinfo);
    }
    //乐联
    public void LeLianGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(LeLianGPSInfoJNI(gpsInfo,sencos));
    }
    public int LeLianFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return LeLianGPSInitialize(videoinfo);
    }

    public void NovaGPSInfoinvoke(int sencos,IGPSListener gpsLinstener){
        setGPSListener(gpsLinstener);
        gpsLinstener.onGPSInfo(NovaGPSInfoJNI(gpsInfo,sencos));
    }

    public int NovaFilePath(String videoinfo){
        gpsInfo = new GPSInfo();
        return NovaGPSInitialize(videoinfo);
    }


    private void setGPSListener(IGPSListener gpsLinstener){
        this.gpsListener = gpsLinstener;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }


    public int HiGPSInitialize(String path) {
        return 0;
    }

    public int MstarGPSInitialize(String path) {
        return 0;
    }

    /**
     * Reads the $GPRMC fixes of the file's top-level "free" boxes; returns how many there are.
     */
    public int NovaGPSInitialize(String path) {
        novaTrack.clear();
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long position = 0;
            long length = file.length();
            while (position + 8 <= length) {
                file.seek(position);
                // readInt is big-endian, as MP4 box sizes are; the mask keeps sizes of 2^31 and up
                // positive.
                long size = file.readInt() & 0xFFFFFFFFL;
                byte[] type = new byte[4];
                file.readFully(type);
                int header = 8;
                // Size 1 means a 64-bit size follows the type, giving a 16-byte header; size 0
                // means the box runs to the end of the file.
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = length - position;
                }
                // A size smaller than its own header, or one running past the file end, stops the
                // walk and keeps the fixes already read; it also prevents a zero-length step from
                // looping forever.
                if (size < header || position + size > length) {
                    break;
                }
                if ("free".equals(new String(type, StandardCharsets.US_ASCII))) {
                    byte[] content = new byte[(int) (size - header)];
                    file.readFully(content);
                    readNmea(new String(content, StandardCharsets.US_ASCII));
                }
                // The step skips a whole box, children included, so only top-level boxes are seen:
                // a 24-byte box at 0 puts the next header at 24.
                position += size;
            }
        } catch (IOException | RuntimeException e) {
            if (debug) {
                Log.d(TAG, "NovaGPSInitialize: " + e);
            }
        }
        return novaTrack.size();
    }

    private void readNmea(String text) {
        for (String line : text.split("[\\r\\n]+")) {
            String[] field = line.trim().split(",");
            // split drops trailing empty fields, so a sentence ending in empty fields can fall
            // under 9 and be skipped. Field 2 must be A, the active-fix status.
            if (field.length < 9 || !field[0].endsWith("GPRMC") || !"A".equals(field[2])) {
                continue;
            }
            GPSInfo fix = new GPSInfo();
            // An empty or malformed coordinate makes parseDouble throw, and the sentence is
            // dropped rather than stored half-filled.
            try {
                fix.setLatitude(toDegrees(field[3]));
                fix.setLatitudedirection(field[4]);
                fix.setLongitude(toDegrees(field[5]));
                fix.setLongitudedirection(field[6]);
                fix.setAngle(field[8].isEmpty() ? 0 : Double.parseDouble(field[8]));
            } catch (NumberFormatException e) {
                continue;
            }
            novaTrack.add(fix);
        }
    }

    /**
     * NMEA (d)ddmm.mmmm to decimal degrees, e.g. 2232.1000 gives 22.535.
     */
    private static double toDegrees(String value) {
        double raw = Double.parseDouble(value);
        // The cast splits off the degrees and the remainder is minutes: 11401.2000 gives 114 +
        // 1.2/60 = 114.02.
        int degrees = (int) (raw / 100);
        return degrees + (raw - degrees * 100) / 60;
    }

    public int JlGPSInitialize(String path) {
        return 0;
    }
    //联泰
    public int LianTeGPSInitialize(String path) {
        return 0;
    }
    //乐联
    public int LeLianGPSInitialize(String path) {
        return 0;
    }


    public GPSInfo HiGPSInfoJNI(GPSInfo info,int sencos) {
        return info;
    }

    public GPSInfo MstarGPSInfoJNI(GPSInfo info,int sencos) {
        return info;
    }

    /**
     * Fills info with the fix of second sencos; past the track's end info keeps the last fix read.
     */
    public GPSInfo NovaGPSInfoJNI(GPSInfo info,int sencos) {
        // A negative second is ignored as well, leaving info unchanged.
        if (sencos >= 0 && sencos < novaTrack.size()) {
            GPSInfo fix = novaTrack.get(sencos);
            info.setLatitude(fix.getLatitude());
            info.setLatitudedirection(fix.getLatitudedirection());
            info.setLongitude(fix.getLongitude());
            info.setLongitudedirection(fix.getLongitudedirection());
            info.setAngle(fix.getAngle());
        }
        return info;
    }

    public GPSInfo JlGPSInfoJNI(GPSInfo info,int sencos) {
        return info;
    }

    public GPSInfo LianTeGPSInfoJNI(GPSInfo info,int sencos) {
        return info;
    }

    public GPSInfo LeLianGPSInfoJNI(GPSInfo info,int sencos) {
        return info;
    }

    public interface IGPSListener{
        void onGPSInfo(GPSInfo info);
    }

}
