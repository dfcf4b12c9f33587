package cn.com.jalnenor.azdome.constant;

/**
 * The kind of device the app is set up for; HiMessageService picks its port from it.
 */
public class DeviceType {

    public enum Devices {
        DRIVING_RECORD,
        SPORT_CAMERA
    }

    private static Devices current = Devices.DRIVING_RECORD;

    public static void setDevice(Devices device) {
        current = device;
    }

    public static Devices getCurrent() {
        return current;
    }
}
