/*
 * Turns a numbered setting change into one camera request through ApiClient and reports the
 * outcome with a toast. dispatchSetting is the single entry point and hands off to a switch that
 * maps each id to a setting name and picks one of five senders. Those senders use three ApiClient
 * methods: setHisnetParams for name/value pairs, setHisnetTriple for session/option/value triples,
 * and queryHisnetByName for id 1001. Switch items turn the boolean into "1"/"0", or "ON"/"OFF" for
 * LDC and WDR, while the other items forward the string value unchanged. A reply containing
 * "Success" shows a short success toast, any other reply a short error toast, and an error a long
 * error toast.
 */
package app.dash.setting;

import cn.com.arpha.vision.R;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.util.ToastUtils;

/**
 * 仪表盘设置派发者类
 */
public class DashSettingDispatcher {
    /**
     * Created once in the constructor and shared by every sender, so each dispatched setting goes
     * through the same ApiClient.
     */
    private ApiClient client;

    /**
     * Builds its own ApiClient instead of receiving one from outside.
     */
    public DashSettingDispatcher() {
        client = new ApiClient();
    }

    /**
     * 调用就这个方法,别的全部private哦
     *
     * @param adapterPosition 设置项编号
     * @param sPosition       未使用
     * @param value           值
     * @param boolPosition    开关状态
     */
    public void dispatchSetting(int adapterPosition, int sPosition, String value, boolean boolPosition) {
        // Forwards all four arguments unchanged; sPosition travels along, but no branch of
        // applySetting reads it.
        applySetting(adapterPosition, sPosition, value, boolPosition);
    }

    /**
     * Ids that are not listed, namely 1023, 1026 to 1033, 1040 and 1041, reach default and send
     * nothing, and no toast appears.
     */
    private void applySetting(int adapterPosition, int sPosition, String value, boolean boolPosition) {
        switch (adapterPosition) {
            // 1001 sends value itself as the name to query, with no session or option added.
            case 1001:
                sendSingleSetting(value);
                break;
            // value is forwarded as is; for example, a value of "1" becomes the triple NORM_REC,
            // MEDIAMODE, 1.
            case 1002:
                sendRecordSetting("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                sendRecordSetting("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            // LDC and WDR take ON/OFF text while the other switches here use 1/0, so true sends ON
            // and false sends OFF.
            case 1004:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "LDC", "ON");
                } else {
                    sendOsdSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case 1005:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "WDR", "ON");
                } else {
                    sendOsdSetting("NORM_REC", "WDR", "OFF");
                }
                break;
            case 1006:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "OSD", "1");
                } else {
                    sendOsdSetting("NORM_REC", "OSD", "0");
                }
                break;
            // Multi-choice items pass the string value through unchanged; a null or empty value is
            // forwarded without any check.
            case 1007:
                sendValueSetting("ANTI_FLICKER", value);
                break;
            case 1008:
                if (boolPosition) {
                    sendSwitchSetting("PreviewPIP", "1");
                } else {
                    sendSwitchSetting("PreviewPIP", "0");
                }
                break;
            case 1009:
                if (boolPosition) {
                    sendSwitchSetting("AUDIO", "1");
                } else {
                    sendSwitchSetting("AUDIO", "0");
                }
                break;
            case 1010:
                sendValueSetting("VOLUME", value);
                break;
            // Sends exactly the same AUDIO request as 1009, so both ids drive the same camera
            // setting.
            case 1011:
                if (boolPosition) {
                    sendSwitchSetting("AUDIO", "1");
                } else {
                    sendSwitchSetting("AUDIO", "0");
                }
                break;
            case 1012:
                if (boolPosition) {
                    sendSwitchSetting("BOOTSOUND", "1");
                } else {
                    sendSwitchSetting("BOOTSOUND", "0");
                }
                break;
            case 1013:
                sendValueSetting("GSR_SENSITIVITY", value);
                break;
            case 1014:
                if (boolPosition) {
                    sendSwitchSetting("GSR_PARKING", "1");
                } else {
                    sendSwitchSetting("GSR_PARKING", "0");
                }
                break;
            case 1015:
                sendRecordSetting("NORM_REC", "MD_SENSITIVITY", value);
                break;
            case 1016:
                sendValueSetting("REC_TYPE", value);
                break;
            case 1017:
                sendValueSetting("LAPSE_INTERVAL", value);
                break;
            case 1018:
                sendValueSetting("REC_SPLIT_TIME", value);
                break;
            case 1019:
                sendValueSetting("USB_MODE", value);
                break;
            case 1020:
                sendValueSetting("SPEED_UNITS", value);
                break;
            case 1021:
                sendValueSetting("SCREEN_DORMANT", value);
                break;
            case 1022:
                sendValueSetting("SYS_DORMANT", value);
                break;
            case 1024:
                sendValueSetting("TIME_ZONE", value);
                break;
            case 1025:
                sendValueSetting("LANGUAGE", value);
                break;
            case 1034:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "TimeOSD", "1");
                } else {
                    sendOsdSetting("NORM_REC", "TimeOSD", "0");
                }
                break;
            case 1035:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "BitmapOSD", "1");
                } else {
                    sendOsdSetting("NORM_REC", "BitmapOSD", "0");
                }
                break;
            case 1036:
                if (boolPosition) {
                    sendOsdSetting("NORM_REC", "StringOSD", "1");
                } else {
                    sendOsdSetting("NORM_REC", "StringOSD", "0");
                }
                break;
            // BACK_REC and SpeedOsd go through sendRecordSetting instead of sendOsdSetting, but
            // both senders make the same setHisnetTriple call, so only the names differ.
            case 1037:
                if (boolPosition) {
                    sendRecordSetting("NORM_REC", "BACK_REC", "1");
                } else {
                    sendRecordSetting("NORM_REC", "BACK_REC", "0");
                }
                break;
            case 1038:
                if (boolPosition) {
                    sendRecordSetting("NORM_REC", "SpeedOsd", "1");
                } else {
                    sendRecordSetting("NORM_REC", "SpeedOsd", "0");
                }
                break;
            case 1039:
                if (boolPosition) {
                    sendSwitchSetting("EDGSOUND", "1");
                } else {
                    sendSwitchSetting("EDGSOUND", "0");
                }
                break;
            case 1042:
                if (boolPosition) {
                    sendSwitchSetting("GPSOSD", "1");
                } else {
                    sendSwitchSetting("GPSOSD", "0");
                }
                break;
            case 1043:
                if (boolPosition) {
                    sendSwitchSetting("CARNUMOSD", "1");
                } else {
                    sendSwitchSetting("CARNUMOSD", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same body as sendValueSetting; it is used for boolean items, whose value is already 1 or 0.
     */
    private void sendSwitchSetting(String session, String value) {
        client.setHisnetParams(session, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                // Success is a case-sensitive substring check, so any reply that contains the word
                // anywhere counts as success, and any other text shows the error toast.
                if (s.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShortRes(R.string.dash_setting_error);
                }
            }

            // Failures delivered here show the longer error toast instead of the short one used
            // for a reply without Success.
            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Same call and handling as sendRecordSetting; it is used for the LDC, WDR and OSD toggles
     * under the NORM_REC session.
     */
    private void sendOsdSetting(String session, String option, String value) {
        client.setHisnetTriple(session, option, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("Success")) {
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

    /**
     * Unlike the other senders, it queries by name with a single argument, yet applies the same
     * Success check to the reply.
     */
    private void sendSingleSetting(String value) {
        client.queryHisnetByName(value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("Success")) {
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

    /**
     * Carries the string values of multi-choice items, such as VOLUME or TIME_ZONE, through the
     * same setHisnetParams call as sendSwitchSetting.
     */
    private void sendValueSetting(String session, String value) {
        client.setHisnetParams(session, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("Success")) {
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

    /**
     * Used for recording options under NORM_REC; value comes either straight from the caller or as
     * 1/0 from a switch.
     */
    private void sendRecordSetting(String session, String option, String value) {
        client.setHisnetTriple(session, option, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("Success")) {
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
