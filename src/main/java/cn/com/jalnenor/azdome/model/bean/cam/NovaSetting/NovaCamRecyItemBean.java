/*
 * Wraps one selectable option of a camera setting as an index string, a display label and a
 * selection flag. The constructor passes the raw option value to setIdItem, which looks it up in a
 * fixed table of device spellings. On a match it stores the localized string from
 * ResUtils.getString2; otherwise it stores the raw value itself. The raw value is not kept, so
 * after construction only the label is available, and setmId later replaces that label verbatim
 * without any lookup.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.arpha.vision.R;

import java.io.Serializable;

import app.util.ResUtils;

public class NovaCamRecyItemBean implements Serializable {

    /**
     * Index text is stored as given; nothing here parses or checks it.
     */
    private String mIndex;
    /**
     * Holds the translated label, not the value the camera sent; for a matched value such as
     * "LoopRecording5Mins" the original spelling is lost once the settings_minute_5 string is
     * stored.
     */
    private String mId;
    /**
     * The false initializer is always overwritten by the constructor argument; after that the flag
     * changes only through setSelected.
     */
    private boolean isSelected = false;

    /**
     * ResUtils.getString2 must be able to resolve resources when this runs, because the lookup
     * happens at construction rather than when the label is read.
     */
    public NovaCamRecyItemBean( String index, String id, boolean isSelected  ) {
        mIndex = index;
        setIdItem(id);
        this.isSelected = isSelected;
    }

    private void setIdItem(String id) {
        String setIdItem = id;
        // Switching on a String throws NullPointerException when id is null, so callers need a
        // non-null value. Matching is exact and case-sensitive: "Off" is matched, but "oFF" falls
        // to the default and is shown raw.
        switch (setIdItem){
            case "inexperienced":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_inexperienced);
                break;
            // Several device spellings share one label; both "NormalRecordingParkingMode" and
            // "Normal Video" end in nova_setting_normal_video.
            case "NormalRecordingParkingMode":
            case "Normal Video":
                mId = ResUtils.getString2(R.string.nova_setting_normal_video);
                break;
            case "HIGH":
            case "GsensorHigh":
                mId = ResUtils.getString2(R.string.settings_audio_high);
                break;
            case "DDMMYY":
            case "DD/MM/YY":
                mId = ResUtils.getString2(R.string.settings_date_format_dmy);
                break;
            case "FRONT":
                mId = ResUtils.getString2(R.string.nova_setting_record_f);
                break;
            case "DE":
                mId = ResUtils.getString2(R.string.settings_language_german);
                break;
            case "FFW":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_ffw);
                break;
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                mId = ResUtils.getString2(R.string.settings_item_screen_saver);
                break;
            case "LDWS":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_ldws);
                break;
            // Five spellings of the off state, from different setting groups, all collapse to the
            // single settings_off label.
            case "GsensorOff":
            case "OFF":
            case "Off":
            case "off":
            case "ParkingModeOff":
                mId = ResUtils.getString2(R.string.settings_off);
                break;
            case "experienced":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_experienced);
                break;
            case "1MIN":
            case "LoopRecording1Min":
                mId = ResUtils.getString2(R.string.settings_minute_1);
                break;
            case "JP":
                mId = ResUtils.getString2(R.string.settings_language_japanese);
                break;
            // Only this short form is listed for two hours; the ParkingModeWorkingTime cases
            // further down cover 8H, 12H, 24H and Always, but not 2H.
            case "2H":
                mId = ResUtils.getString2(R.string.settings_2h);
                break;
            case "Parking Motion":

                mId = ResUtils.getString2(R.string.nova_settings_parking_motion);
                break;
            case "FRONT IS MAJOR":
                mId = ResUtils.getString2(R.string.nova_setting_record_fm);
                break;
            case "TimeLapseParkingMode":
            case "Parking Guard":
                mId = ResUtils.getString2(R.string.nova_settings_parking_guard);
                break;
            case "Parking Monitor":
                mId = ResUtils.getString2(R.string.nova_settings_parking_monitor);
                break;
            case "ES":
                mId = ResUtils.getString2(R.string.settings_language_spanish);
                break;
            // Both plural and singular loop-recording spellings are listed for two minutes. For 3,
            // 5 and 10 minutes only the plural and the short "3MIN"-style forms match, and for one
            // minute only the singular.
            case "LoopRecording2Mins":
            case "LoopRecording2Min":
            case "2MIN":
                mId = ResUtils.getString2(R.string.nova_setting_twomin);
                break;
            case "YYMMDD":
            case "YY/MM/DD":
                mId = ResUtils.getString2(R.string.settings_date_format_ymd);
                break;
            case "MED":
            case "GsensorMedium":
                mId = ResUtils.getString2(R.string.settings_audio_mid);
                break;
            case "PCW":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_pcw);
                break;
            case "FR":
                mId = ResUtils.getString2(R.string.settings_language_french);
                break;
            case "IT":
                mId = ResUtils.getString2(R.string.settings_language_italian);
                break;
            // One full resolution string is matched; any other resolution value reaches the
            // default and is shown as sent.
            case "1920x1080P30_640x480P30":
                mId = ResUtils.getString2(R.string.nova_settings_res);
                break;
            case "LoopRecording3Mins":
            case "3MIN":
                mId = ResUtils.getString2(R.string.settings_minute_3);
                break;
            case "TH":
                mId = ResUtils.getString2(R.string.settings_language_thai);
                break;
            case "MMDDYY":
            case "MM/DD/YY":
                mId = ResUtils.getString2(R.string.settings_date_format_mdy);
                break;
            case "ScreenSaverOff":
            case "Screen Saver Off":
                mId = ResUtils.getString2(R.string.settings_always_light);
                break;
            case "Impact detection":
            case "CollisionDetectionParkingMode":
                mId = ResUtils.getString2(R.string.nova_setting_impact_detection);
                break;
            case "BEHIND IS MAJOR":
                mId = ResUtils.getString2(R.string.nova_setting_record_bm);
                break;
            case "BEHIND":
                mId = ResUtils.getString2(R.string.nova_setting_record_b);
                break;
            case "TC":
                mId = ResUtils.getString2(R.string.settings_language_st);
                break;
            case "LoopRecording5Mins":
            case "5MIN":
                mId = ResUtils.getString2(R.string.settings_minute_5);
                break;
            case "LoopRecording10Mins":
            case "10MIN":
                mId = ResUtils.getString2(R.string.nova_setting_tensmin);
                break;
            case "RU":
                mId = ResUtils.getString2(R.string.settings_language_russian);
                break;
            case "SC":
                mId = ResUtils.getString2(R.string.settings_language_sc);
                break;
            case "ParkingModeWorkingTime8H":
                mId = ResUtils.getString2(R.string.settings_8h);
                break;
            case "ParkingModeWorkingTime24H":
                mId = ResUtils.getString2(R.string.settings_24h);
                break;
            case "CustomADAS":
                mId = ResUtils.getString2(R.string.nova_setting_adas_custom_mode);
                break;
            case "EN":
                mId = ResUtils.getString2(R.string.settings_language_english);
                break;
            case "FCW":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_fcw);
                break;
            case "ParkingModeWorkingTimeAlways":
                mId = ResUtils.getString2(R.string.settings_always);
                break;
            case "speedlimit":
                mId = ResUtils.getString2(R.string.nova_setting_adas_driving_speedlimit);
                break;
            case "GsensorLow":
            case "LOW":
                mId = ResUtils.getString2(R.string.settings_audio_low);
                break;
            case "1S1FPS":
                mId = ResUtils.getString2(R.string.nova_setting_1s1fps);
                break;
            case "ParkingModeWorkingTime12H":
                mId = ResUtils.getString2(R.string.settings_12h);
                break;
            case "Parking Normal":
                mId = ResUtils.getString2(R.string.nova_settings_parking_normal);
                break;
            // Unmatched values, such as "LoopRecording7Mins", are shown exactly as received, so a
            // new device value still displays without a table entry.
            default:
                mId = setIdItem;
                break;
        }
    }

    public String getmIndex() {
        return mIndex;
    }

    public String getmId() {
        return mId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this item's flag; no other item is cleared, so keeping a single selection
     * across a list happens outside this class.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * Stores the given text directly and skips the setIdItem lookup, so passing "OFF" here shows
     * "OFF" instead of the settings_off string.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }


    /**
     * Prints the translated label, not the raw device value, since that value is not kept.
     */
    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
