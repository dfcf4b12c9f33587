/*
 * Represents one selectable option in a settings list: the raw value the camera uses, a selected
 * flag, and the text shown for it. initText works out the display text once, at construction. When
 * a Context was given it turns known camera values into localized Android string resources;
 * otherwise it reuses the raw value. Later setters change the raw value or the flag but never
 * recompute the text.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import android.content.Context;

import cn.com.arpha.vision.R;

public class GsResolutionBean {
    private String resolution;

    private boolean isSelected;

    /**
     * Null after the one-argument constructor; otherwise either a localized string or a copy of
     * resolution.
     */
    private String resolutionText;

    /**
     * Only the three-argument constructor sets this; without it, initText shows the raw value.
     */
    private Context context;

    /**
     * Sets only the selection flag and leaves resolution, resolutionText and context null, so
     * getResolutionText returns null for such a bean.
     */
    public GsResolutionBean(boolean isTittle) {
        this.isSelected = isTittle;
    }

    /**
     * Exact, case-sensitive match, so an unlisted spelling such as "Mid" becomes its own display
     * text. With a context, a null value throws in the switch. Several spellings share one string, for example
     * "OFF" and "Off", or "3MINS" and "3MIN".
     */
    private void initText(String resolution) {
        // Without a context no resource lookup is possible, so the raw value is shown; for
        // example, "OFF" built with the two-argument constructor displays as "OFF".
        if (context == null) {
            resolutionText = resolution;
            return;
        }
        // Each matched case reads one string resource through the stored context, so the text
        // follows that context's locale at construction time.
        switch (resolution) {
            case "TIMELAPSE":
                resolutionText = context.getString(R.string.settings_timelapse);
                break;
            case "NORMAL":
                resolutionText = context.getString(R.string.settings_normal);
                break;
            case "LAPSE_1":
                resolutionText = context.getString(R.string.settings_time_lapse);
                break;
            case "ON":
                resolutionText = context.getString(R.string.settings_on);
                break;
            case "OFF":
            case "Off":
                resolutionText = context.getString(R.string.settings_off);
                break;
            // Full language names; English and German share their resources with the short codes
            // "en" and "de" further down.
            case "English"://英语
                resolutionText = context.getString(R.string.settings_language_en);
                break;
            case "SChinese"://简体中文
                resolutionText = context.getString(R.string.settings_language_sc);
                break;
            case "TChinese"://繁体中文
                resolutionText = context.getString(R.string.settings_language_st);
                break;
            case "Korean"://韩语
                resolutionText = context.getString(R.string.settings_language_korean);
                break;
            case "French"://法语
                resolutionText = context.getString(R.string.settings_language_fr);
                break;
            case "Russian"://俄语
                resolutionText = context.getString(R.string.settings_language_russian);
                break;
            case "Spanish"://西班牙语
                resolutionText = context.getString(R.string.settings_language_es);
                break;
            case "Vietnam"://越南
                resolutionText = context.getString(R.string.settings_language_vietnam);
                break;
            case "Japanese"://日语
                resolutionText = context.getString(R.string.settings_language_japanese);
                break;
            case "German"://德语
                resolutionText = context.getString(R.string.settings_language_de);
                break;
            case "Thai"://泰语
                resolutionText = context.getString(R.string.settings_language_thai);
                break;
            // Camera mode, mains-frequency and speed-unit values; case order has no effect,
            // because each String case is an exact match.
            case "DAY":
                resolutionText = context.getString(R.string.cam_settings_day_mode);
                break;
            case "NIGHT":
                resolutionText = context.getString(R.string.cam_settings_night_mode);
                break;
            case "AUTO":
                resolutionText = context.getString(R.string.cam_settings_auto_mode);
                break;
            case "50HZ":
                resolutionText = context.getString(R.string.cam_settings_50hz);
                break;
            case "MPH":
                resolutionText = context.getString(R.string.cam_settings_mph);
                break;
            case "KM/H":
                resolutionText = context.getString(R.string.cam_settings_kmh);
                break;
            case "60HZ":
                resolutionText = context.getString(R.string.cam_settings_60hz);
                break;
            case "MTDCT":
                resolutionText = context.getString(R.string.cam_settings_detection);
                break;
            // Level values list both upper-case and capitalized spellings, and MIDDLE has a third
            // form, MID. MUTE matches only in upper case, so "Mute" falls to the default and shows
            // raw.
            case "HIGH":
            case "High":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "MIDDLE":
            case "MID":
            case "Middle":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "LOW":
            case "Low":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            // Short language codes; "zh" uses its own resource, separate from the SChinese and
            // TChinese strings above.
            case "zh":
                resolutionText = context.getString(R.string.settings_language_zh);
                break;
            case "hu":
                resolutionText = context.getString(R.string.settings_language_hu);
                break;
            case "cz":
                resolutionText = context.getString(R.string.settings_language_cz);
                break;
            case "pl":
                resolutionText = context.getString(R.string.settings_language_pl);
                break;
            case "en":
                resolutionText = context.getString(R.string.settings_language_en);
                break;
            case "sk":
                resolutionText = context.getString(R.string.settings_language_sk);
                break;
            case "de":
                resolutionText = context.getString(R.string.settings_language_de);
                break;
            // Minute values accept a plural and a singular form, except 1MIN, so "1MINS" shows
            // raw.
            case "3MINS":
            case "3MIN":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MINS":
            case "5MIN":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "10MINS":
            case "10MIN":
                resolutionText = context.getString(R.string.settings_minute_10);
                break;
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            // Hour values accept both the HOUR and the H suffix; for example, "2H" and "2HOUR"
            // both yield the 2h resource.
            case "2HOUR":
            case "2H":
                resolutionText = context.getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4HOUR":
            case "4H":
                resolutionText = context.getString(R.string.settings_fatigue_driving_4h);
                break;
            case "1HOUR":
            case "1H":
                resolutionText = context.getString(R.string.settings_fatigue_driving_1h);
                break;
            // Fractions of a second: "1/2S" maps to the 0_5 resource and "1/5S" to 0_2, matching
            // 1/2 = 0.5 and 1/5 = 0.2.
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            // Day counts match only with the DAYS suffix, so "60DAY" or "60D" shows raw.
            case "60DAYS":
                resolutionText = context.getString(R.string.gs_setting_60days);
                break;
            case "30DAYS":
                resolutionText = context.getString(R.string.gs_setting_30days);
                break;
            case "15DAYS":
                resolutionText = context.getString(R.string.gs_setting_15days);
                break;
            case "10DAYS":
                resolutionText = context.getString(R.string.gs_setting_10days);
                break;
            // Frame rates match with or without the /S suffix.
            case "5FPS/S":
            case "5FPS":
                resolutionText = context.getString(R.string.setting_fps_unit_5);
                break;
            case "10FPS":
            case "10FPS/S":
                resolutionText = context.getString(R.string.setting_fps_unit_10);
                break;
            case "1FPS/S":
            case "1FPS":
                resolutionText = context.getString(R.string.setting_fps_unit_one);
                break;
            // LEVEL0 to LEVEL2 and GSENSOR each have their own sensitivity string.
            case "LEVEL0":
                resolutionText = context.getString(R.string.setting_sensitivity_level0);
                break;
            case "LEVEL1":
                resolutionText = context.getString(R.string.setting_sensitivity_level1);
                break;
            case "LEVEL2":
                resolutionText = context.getString(R.string.setting_sensitivity_level2);
                break;
            case "GSENSOR":
                resolutionText = context.getString(R.string.setting_sensitivity_gsensor);
                break;
            // Any other non-null value is shown as received, including a lower-case variant of a
            // listed one such as "on".
            default:
                resolutionText = resolution;
                break;
        }
    }

    /**
     * context stays null here, so initText always copies resolution into resolutionText.
     */
    public GsResolutionBean(String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * context must be assigned before initText runs; calling initText first would take the
     * raw-value path.
     */
    public GsResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    public String getResolution() {
        return resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Leaves resolutionText as derived from the constructor's value, so the display text can
     * differ from the new raw value.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Prints the raw value, the flag and the display text, which makes a display text left stale
     * by setResolution visible.
     */
    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
