/*
 * Holds one camera setting entry: its command number, the caller's command name, an item int, and
 * either a list of NovaCamSettingItemBean options or a single name text, depending on the
 * constructor used. Both constructors store their arguments and then call NovaResetName, which
 * derives the displayed Nova_Name from the command number. Nova_Name is therefore fixed at
 * construction, and afterwards only setNova_Name changes it. The list constructor leaves
 * Nova_Name_Text null and the text constructor leaves itemBeans null, so readers must check which
 * one applies; SubTopic stays null until setSubTopic is called.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

import java.io.Serializable;
import java.util.List;

import app.util.PrefsHelper;

public class NovaCamGetItem implements Serializable {

    /**
     * Command number that selects the title in NovaResetName; its setter changes it without
     * recomputing Nova_Name.
     */
    private int Nova_Cmd;
    private String SubTopic;
    /**
     * Name passed in by the caller, kept as given even when NovaResetName replaces the displayed
     * title with a localized one.
     */
    private String Nova_CmdName;
    private String Nova_Name_Text;
    /**
     * Displayed title: a localized string for recognized command numbers, otherwise the same text
     * as Nova_CmdName.
     */
    private String Nova_Name;
    private int Nova_Item;
    /**
     * Option list from the first constructor, stored and returned by reference, so changes made
     * through either the caller's list or getItemBeans show up in this item.
     */
    private List<NovaCamSettingItemBean> itemBeans;

    /**
     * NovaItemText runs before NovaResetName, and both read CalveRelApplication.getContext2, so
     * the application context must already be set when this constructor is called.
     */
    public NovaCamGetItem(int cmd, String cmdName, int nova_item, List<NovaCamSettingItemBean> itembeans) {
        Nova_Cmd = cmd;
        Nova_Item = nova_item;
        Nova_CmdName = cmdName;
        itemBeans = itembeans;
        NovaItemText(cmd,itembeans);
        NovaResetName(cmd, cmdName);
    }


    /**
     * Variant for entries shown as a single text instead of a choice list; itemBeans remains null
     * here.
     */
    public NovaCamGetItem(int cmd, String cmdName, int nova_item, String nametext) {
        Nova_Cmd = cmd;
        Nova_Item = nova_item;
        Nova_CmdName = cmdName;
        Nova_Name_Text = nametext;
        NovaResetName(cmd, cmdName);
    }

    private void NovaItemText(int cmd, List<NovaCamSettingItemBean> itemBeans) {

        new PrefsHelper(CalveRelApplication.getContext2(), true);
    }

    /**
     * Picks a localized title for known command numbers through CalveRelApplication.getContext2,
     * which must be ready when the item is built. Any other number falls back to cmdname, which
     * may itself be null.
     */
    private void NovaResetName(int cmd, String cmdname) {
        // For example, cmd 2002 yields the settings_resolution string whatever cmdname says, while
        // cmd 1234 with cmdname "Foo" yields "Foo". Each case ends in break, so the order of the
        // cases carries no meaning.
        switch (cmd) {
            case 2002:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_resolution);
                break;
            case 2003:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_loop_recording);
                break;
            case 2004:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_wdr);
                break;
            case 2005:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_exposure);
                break;
            case 2006:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.cam_settings_detection);
                break;
            case 2008:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_time_stamp);
                break;
            case 2007:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.cam_settings_record);
                break;

            case 3008:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.dash_language);
                break;
            case 3007:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case 3009:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_tv_system);
                break;

            case 6790:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_speedosd);
                break;
            case 6804:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_gps_osd);
                break;
            case 6805:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_bean_speed_unit);
                break;
            case 6806:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_gps_info);
                break;
            case 6807:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_bean_volume);
                break;
            case 6808:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_boot_up_tone);
                break;
            case 6809:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_bean_luminaire_frequency);
                break;
            case 6810:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.dash_plate_car);
                break;

            case 6836:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.format_reminding);
                break;
            case 6837:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_screensaver);
                break;


            case 6838:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_model_stamp);
                break;

            case 6839:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_logo_stamp);
                break;
            // Uses the same dash_plate_car title as 6810.
            case 6840:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.dash_plate_car);
                break;


            case 6788:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.date_stamp);
                break;
            case 6791:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.cam_settings_date_format);
                break;
            case 6793:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_mirror_rear_camera);
                break;
            case 6794:
                //后视反向
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_rear_camera_inversion);
                break;
            case 6813:
                //语音控制生效
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_voice_control);
                break;
            case 6814:
                //语音控制关、开
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_voice_control_describe);
                break;
            case 6816:
                //ADAS
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.nova_setting_adas_driving_mode);
                break;
            case 6817:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.fatigue_drive);
                break;
            case 6820:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.parking_timelapse);
                break;
            case 6802:
                //无感监控
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_parking_monitoring);
                break;
            case 3101:
                //停车拍摄
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_parking_mode);
                break;
            case 6800:
                //时间区域设置
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.setting_bean_timezone_setting);
                break;
            // Shares the settings_loop_recording title with 2003, so these two commands display
            // the same name.
            case 2012:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_loop_recording);
                break;
            case 3028:
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.live_pip);
                break;

            case 2011:
                //减震灵敏度
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.settings_g_sensor_sensitivity);
                break;

            case 1002:
                //拍照画质
                Nova_Name = CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_photo_quality);
                break;
            default:
                Nova_Name = cmdname;
                break;
        }

    }


    /**
     * Overrides whatever NovaResetName chose; later calls to setNova_Cmd or setNova_CmdName do not
     * restore a derived title.
     */
    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    /**
     * Returns the same list object that was passed in, or null for items built with the text
     * constructor.
     */
    public List<NovaCamSettingItemBean> getItemBeans() {
        return itemBeans;
    }


    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    /**
     * Only stores the number; Nova_Name still reflects the command given at construction.
     */
    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    public void setNova_CmdName(String nova_CmdName) {
        Nova_CmdName = nova_CmdName;
    }

    public void setNova_Item(int nova_Item) {
        Nova_Item = nova_Item;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }


    /**
     * Replaces the list reference only; Nova_Name_Text and Nova_Name are left as they were.
     */
    public void setItemBeans(List<NovaCamSettingItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

}
