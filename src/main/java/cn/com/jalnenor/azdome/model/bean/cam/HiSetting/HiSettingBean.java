/*
 * Builds one entry of a settings list from raw setting data. The item constructors translate the
 * raw setting name into a localized label through HiItemName. The first constructor also finds the
 * current value in CalveRelApplication.hiCurrentValues by cmd, and initText turns its raw token
 * into display text. The single-string constructor instead builds a section header, mapping four
 * known section names to a localized title and a numeric id. Rows therefore depend on
 * CalveRelApplication.onCreate having run, and on hiCurrentValues being filled before the first
 * constructor is called.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import util.TextParser;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import app.util.ResUtils;

public class HiSettingBean {
    /**
     * Section index for header rows, 0 to 3 as set by TopText, or the caller's id for item rows.
     */
    private int id;

    /**
     * Localized section title; set only by the header constructor or by setSubTopic.
     */
    private String SubTopic;
    private int item;
    /**
     * Key compared with CurrentValuesBean.getCmd() to find this row's current value.
     */
    private int cmd;
    /**
     * Display label, already translated when set through a constructor; setName stores text
     * without translating it.
     */
    private String Name;
    private String Switch;
    /**
     * Display text of the current value; it stays null until a matching cmd is found or a title is
     * passed in.
     */
    private String Item_title;

    /**
     * Looks up the current value for cmd in CalveRelApplication.hiCurrentValues. If that list is
     * empty or has no match, Item_title stays null. Name must not be null, because switching on a
     * null string throws NullPointerException.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String aSwitch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        HiItemName(Name);
        HiItemCmd(cmd);
    }

    /**
     * Takes the value text from the caller. hiCurrentValues is not read, and item_title is kept as
     * given without passing through initText. Name is still translated and must not be null.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String aSwitch, String item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        Item_title = item_title;
        HiItemName(Name);
    }

    /**
     * Header-row constructor: item, cmd, Name, Switch and Item_title keep their defaults of 0 or
     * null. subTopic must not be null, because the switch in TopText would throw on it.
     */
    public HiSettingBean(String subTopic) {
        TopText(subTopic);
    }

    /**
     * Scans the whole list with no early exit, so when several entries share cmd the last one's
     * value ends up in Item_title; with no match the field keeps whatever it already held.
     */
    private void HiItemCmd(int cmd) {
        for (HiGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.hiCurrentValues) {
            if (currentValuesBean.getCmd() == cmd) {
                if (currentValuesBean.getCmd() == 1027) {
                    Item_title = initText(TextParser.urlEncodeGbk(currentValuesBean.getId()));
                }
                Item_title = initText(currentValuesBean.getId());
            }
        }
    }

    /**
     * Exact, case-sensitive match on the raw setting name. "G-Sensor" and "G-Sensor sensitivity"
     * give the same text, as do "PlateNumber" and "Drivers Name". "ParkingMonitor" uses the same
     * string as the "Parking monitoring" section header. A name not listed, such as "gpsinfo" in
     * lower case, is kept unchanged.
     */
    private void HiItemName(String name) {
        switch (name) {
            case ("G-Sensor"):
            case ("G-Sensor sensitivity"):
                Name = ResUtils.getString2(R.string.settings_g_sensor_sensitivity);
                break;
            case ("TIMEOSD"):
                Name = ResUtils.getString2(R.string.settings_time_stamp);
                break;
            case ("WaterMark"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_water_mark);
                break;
            case ("Audio"):
                Name = ResUtils.getString2(R.string.settings_audio_settings);
                break;
            case ("Format SD"):
                Name = ResUtils.getString2(R.string.settings_format_tf_card);
                break;
            case ("ResetSystem"):
                Name = ResUtils.getString2(R.string.settings_reset_device);
                break;
            case ("VideoEncode"):
                Name = ResUtils.getString2(R.string.settings_encoding_format);
                break;
            case ("Resolution"):
                Name = ResUtils.getString2(R.string.settings_resolution);
                break;
            case ("ParkingMonitor"):
                Name = ResUtils.getString2(R.string.settings_parking_mode);
                break;
            case ("BootSound"):
                Name = ResUtils.getString2(R.string.settings_boot_up_tone);
                break;
            case ("DateTimeSetting"):
                Name = ResUtils.getString2(R.string.settings_date_time);
                break;
            case ("Language"):
                Name = ResUtils.getString2(R.string.dash_language);
                break;
            case ("TimeZoneSetting"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_timezone_setting);
                break;
            case ("About"):
                Name = ResUtils.getString2(R.string.main_about);
                break;
            case ("StorageSpace"):
                Name = ResUtils.getString2(R.string.settings_tf_card_storage);
                break;
            case ("ScreenDormant"):
                Name = ResUtils.getString2(R.string.settings_auto_sleep);
                break;
            case ("DistortionCorrection"):
                Name = ResUtils.getString2(R.string.settings_distortion_correction);
                break;
            case ("GpsInfo"):
                Name = ResUtils.getString2(R.string.settings_gps_info);
                break;
            case ("LapseInterval"):
                Name = ResUtils.getString2(R.string.settings_time_lapse);
                break;
            case ("BITMAPOSD"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_bitmap_osd);
                break;
            case ("CARNUMOSD"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_car_osd);
                break;
            case ("KeyTone"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_key_tone);
                break;
            case ("PictureInPicture"):
                Name = ResUtils.getString2(R.string.live_pip);
                break;
            case ("RecordType"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_record_type);
                break;
            case ("LoopRecord"):
                Name = ResUtils.getString2(R.string.settings_loop_recording);
                break;
            case ("MotionDetection"):
                Name = ResUtils.getString2(R.string.cam_settings_detection);
                break;
            case ("WDR"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_wdr);
                break;
            case ("LuminaireFrequency"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case ("Volume"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_volume);
                break;
            case ("Wifi"):
                Name = ResUtils.getString2(R.string.settings_wifi);
                break;
            case ("SpeedUnit"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_speed_unit);
                break;
            case ("AutoPowerOff"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_auto_power_off);
                break;
            case ("SPEEDOSD"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_speedosd);
                break;
            case ("GPSOSD"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_gps_osd);
                break;
            case ("WorkMode"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_work_mode);
                break;
            case ("UsbMode"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_usb_mode);
                break;
            case ("BackRec"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_back_rec);
                break;
            case ("PlateNumber"):
            case ("Drivers Name"):
                Name = ResUtils.getString2(R.string.dash_plate_car);
                break;
            case ("EdgSound"):
                Name = ResUtils.getString2(R.string.hi_setting_bean_edgSound);
                break;
            default:
                Name = name;
                break;
        }
    }

    /**
     * Only the four listed section names set id. Any other name becomes the title unchanged and
     * leaves id at 0, the same id "Video" receives, so id alone cannot tell an unknown section
     * from Video.
     */
    private void TopText(String subTopic) {
        switch (subTopic) {
            case ("Administration"):
                id = 3;
                SubTopic = ResUtils.getString2(R.string.settings_system_settings);
                break;
            case ("Parking monitoring"):
                id = 2;
                SubTopic = ResUtils.getString2(R.string.settings_parking_mode);
                break;
            case ("Video"):
                id = 0;
                SubTopic = ResUtils.getString2(R.string.settings_video_settings);
                break;
            case ("Voice"):
                id = 1;
                SubTopic = ResUtils.getString2(R.string.settings_audio_settings);
                break;
            default:
                SubTopic = subTopic;
                break;
        }
    }

    /**
     * Null gives null. Known value tokens become localized text, and anything else is returned
     * unchanged. "3MIN"/"3MINS" and "5MIN"/"5MINS" share labels. This reads strings through the
     * application instance, so it must run after CalveRelApplication.onCreate.
     */
    private String initText(String s) {
        if (s == null) return null;

        // Matching is case-sensitive: "LOW" becomes the settings_audio_low string while "low" is
        // returned as is. Language codes match only the six two-letter tokens listed.
        switch (s) {
            case ("LOW"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_audio_low);
                break;
            case ("MUTE"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_audio_mute);
                break;
            case ("HIGH"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_audio_high);
                break;
            case ("MIDDLE"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_audio_mid);
                break;
            case ("OFF"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_off);
                break;
            case ("1MIN"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_minute_1);
                break;
            case ("3MINS"):
            case ("3MIN"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_minute_3);
                break;
            case ("5MINS"):
            case ("5MIN"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_minute_5);
                break;
            case ("1S"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_second_1);
                break;
            case ("1/5S"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_second_0_2);
                break;
            case ("1/2S"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_second_0_5);
                break;
            case ("en"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_en);
                break;
            case ("sk"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_sk);
                break;
            case ("de"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_de);
                break;
            case ("pl"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_pl);
                break;
            case ("hu"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_hu);
                break;
            case ("cz"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_language_cz);
                break;
            case ("NORMAL"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_normal);
                break;
            case ("TIMELAPSE"):
                s = CalveRelApplication.getContext2().getString(R.string.settings_timelapse);
                break;
            default:
                break;
        }
        return s;
    }

    public int getCmd() {
        return cmd;
    }

    public int getId() {
        return id;

    }

    public int getItem() {
        return item;
    }

    public String getItem_title() {
        return Item_title;
    }

    public String getName() {
        return Name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem(int item) {
        this.item = item;
    }

    /**
     * Stores the text as given; unlike the first constructor, it does not pass the value through
     * initText.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Stores the text as given, skipping the HiItemName translation the constructors apply.
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * Stores the title as given, without the TopText mapping, and leaves id untouched.
     */
    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    @Override
    public String toString() {
        // Prints every field, including unset ones, which appear as null or 0.
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }
}
