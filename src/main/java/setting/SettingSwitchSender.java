package setting;

import cn.com.arpha.vision.R;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.util.ToastUtils;

/**
 * Sends one GS camera setting as Config.cgi?action=set&property=NAME&value=VALUE, the way the GS
 * screens read it back by command number. NAME comes from the camera's capability name for that
 * command; commands without a name here send nothing.
 */
public class SettingSwitchSender {

    private ApiClient client = new ApiClient();

    /**
     * Sends value, the option id picked in the list, for command cmd.
     *
     * @param cmd      设置项编号
     * @param position 未使用
     * @param value    值
     * @param checked  未使用
     */
    public void send(int cmd, int position, String value, boolean checked) {
        sendSetting(propertyOf(cmd), value);
    }

    /**
     * Sends a switch row: "ON" when checked, else "OFF".
     */
    public void sendSwitch(int cmd, int position, String value, boolean checked) {
        sendSetting(propertyOf(cmd), checked ? "ON" : "OFF");
    }

    /**
     * The property the camera keeps command cmd under: the capability names, with the GS names for
     * resolution (Videores) and sound recording (SoundRecord).
     */
    public static String propertyOf(int cmd) {
        switch (cmd) {
            case 1002:
                return "Videores";
            case 1003:
                return "ENC_PAYLOAD_TYPE";
            case 1004:
                return "LDC";
            case 1005:
                return "WDR";
            case 1006:
                return "OSD";
            case 1007:
                return "ANTI_FLICKER";
            case 1008:
                return "PreviewPIP";
            case 1009:
            case 1011:
                return "SoundRecord";
            case 1010:
                return "VOLUME";
            case 1012:
                return "BOOTSOUND";
            case 1013:
                return "GSR_SENSITIVITY";
            case 1014:
                return "GSR_PARKING";
            case 1015:
                return "MD_SENSITIVITY";
            case 1016:
                return "REC_TYPE";
            case 1017:
                return "LAPSE_INTERVAL";
            case 1018:
                return "REC_SPLIT_TIME";
            case 1019:
                return "USB_MODE";
            case 1020:
                return "SPEED_UNITS";
            case 1021:
                return "SCREEN_DORMANT";
            case 1022:
                return "SYS_DORMANT";
            case 1024:
                return "TIME_ZONE";
            case 1025:
                return "LANGUAGE";
            case 1034:
                return "TimeOSD";
            case 1035:
                return "BitmapOSD";
            case 1036:
                return "StringOSD";
            case 1037:
                return "BACK_REC";
            case 1038:
                return "SpeedOsd";
            case 1039:
                return "EDGSOUND";
            case 1042:
                return "GPSOSD";
            case 1043:
                return "CARNUMOSD";
            default:
                return null;
        }
    }

    private void sendSetting(String property, String value) {
        if (property == null) return;
        client.queryCamConfig("set", property, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShortRes(R.string.dash_setting_error);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });
    }
}
