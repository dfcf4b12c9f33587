/*
 * Holds one option in a selectable list: the raw value, whether it is chosen, and a display label.
 * The label is derived from the raw value once, at construction. initText maps known tokens to
 * localized strings and leaves any other value, such as a resolution string, as its own label. The
 * three-argument constructor supplies the Context used for part of that mapping.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

public class ResolutionBean {
    /**
     * Set only by the three-argument constructor; initText reads the audio-level, minute and
     * second labels through this field.
     */
    private Context context;

    private String resolution;
    private boolean isSelected;
    /**
     * Computed once by initText, so changing resolution later does not update it.
     */
    private String resolutionText;

    /**
     * Sets only the selected flag; resolution and resolutionText stay null.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * context stays null here, so only values resolved through the application context, or by the
     * default branch, get a label without a Context.
     */
    public ResolutionBean(String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    public ResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * s must not be null. Language codes, NORMAL and TIMELAPSE go through the application context,
     * so they resolve even without a passed Context. Any other string, for example "1080P",
     * becomes its own label.
     */
    private void initText(String s) {
        switch (s) {
            case ("LOW"):
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case ("MUTE"):
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case ("HIGH"):
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case ("MIDDLE"):
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case ("OFF"):
                resolutionText = context.getString(R.string.settings_off);
                break;
            case ("1MIN"):
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case ("3MINS"):
            case ("3MIN"):
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case ("5MINS"):
            case ("5MIN"):
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case ("1S"):
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case ("1/5S"):
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case ("1/2S"):
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case ("en"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_en);
                break;
            case ("sk"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_sk);
                break;
            case ("de"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_de);
                break;
            case ("pl"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_pl);
                break;
            case ("hu"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_hu);
                break;
            case ("cz"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_cz);
                break;
            case ("NORMAL"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_normal);
                break;
            case ("TIMELAPSE"):
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_timelapse);
                break;
            default:
                resolutionText = s;
                break;
        }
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
     * Replaces only the raw value; resolutionText keeps the label computed at construction.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
