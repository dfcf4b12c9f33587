/*
 * Holds app-wide mutable state as public static fields, grouped into nested classes for endpoints,
 * SD folder names, playback settings, a position and a level. Any class can read or overwrite
 * these values directly, so they behave as shared globals rather than per-instance settings, and
 * nothing here validates or resets them.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static String hostIp;
    public static String deviceAddress;
    public static String rtspScheme = "rtsp:";
    public static String pendingMessage = "";

    public static class Endpoints {
        /**
         * Built once, when Endpoints is first initialized, from whatever hostIp holds at that
         * moment; because the field is final, setting hostIp later does not change it, and if
         * hostIp is still null the URL contains the text null.
         */
        public static final String httpBaseUrl = "http://" + hostIp + "/cgi-bin/hisnet/";
        public static String rtspBaseUrl = "rtsp://192.168.0.1:554/livestream/";
        public static String rtspStreamUrl;
    }

    public static class FolderNames {
        public static String frontEmrFolder = "front_emr";
        public static String frontNormFolder = "front_norm";
        public static String backEmrFolder = "back_emr";
        public static String backNormFolder = "back_norm";
        public static String frontParkFolder = "front_park";
        public static String backParkFolder = "back_park";
        /**
         * These paths are final and computed when FolderNames initializes, so later edits to the
         * folder-name fields above are not reflected; for example front_emr gives sd//front_emr/.
         */
        public static final String frontEmrPath = "sd//" + frontEmrFolder + "/";
        public static final String frontNormPath = "sd//" + frontNormFolder + "/";
        public static final String backEmrPath = "sd//" + backEmrFolder + "/";
        public static final String backNormPath = "sd//" + backNormFolder + "/";
    }

    public static class PlaybackState {
        public static int batteryLevel;
        public static int brightness;
        public static int contrast;
        public static int volume;
        public static boolean hdrEnabled;
        public static boolean loopRecord;
        public static boolean gpsEnabled;
        public static int frameRate;
        public static boolean micEnabled;
        public static String[] resolutionOptions;
        public static String timeStamp;
        public static String mediaPath;
        public static int videoWidth;
        public static int videoHeight;
    }

    public static class Position {
        public static int position;
    }

    public static class Thresholds {
        public static int level = 7;
    }

    public static String defaultResolution = "1";
    public static String defaultQuality = "1";
    public static boolean motionDetected;
    public static boolean audioEnabled = true;
    public static boolean recordingActive;

    public static int retryCount;
    public static boolean autoReconnect = true;
    public static boolean loggedIn;
    public static boolean connected;

    public static String deviceName;
    public static String firmwareVersion;

    public static List<String> recentFiles = new ArrayList<>();
    public static List<String> favoriteFiles = new ArrayList<>();
    /**
     * Ten slots, each null until assigned.
     */
    public static String[] presetNames = new String[10];
}
