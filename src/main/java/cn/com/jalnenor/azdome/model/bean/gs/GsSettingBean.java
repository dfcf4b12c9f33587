package cn.com.jalnenor.azdome.model.bean.gs;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;

/**
 * One row of the GS settings list. Same row as HiSettingBean, but the current value is looked up
 * in CalveRelApplication.gsCurrentValues, whose Cmd is text.
 */
public class GsSettingBean extends HiSettingBean {

    public GsSettingBean(String subTopic) {
        super(subTopic);
    }

    public GsSettingBean(int id, int item, int cmd, String name, String aSwitch) {
        super(id, item, cmd, name, aSwitch, currentValue(cmd));
    }

    public GsSettingBean(int id, int item, int cmd, String name, String aSwitch, String itemTitle) {
        super(id, item, cmd, name, aSwitch, itemTitle);
    }

    /**
     * The Id of the last CurrentValues entry whose Cmd is cmd, or null if none.
     */
    private static String currentValue(int cmd) {
        String value = null;
        for (GsGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.gsCurrentValues) {
            if (Integer.parseInt(currentValuesBean.getCmd()) == cmd) {
                value = currentValuesBean.getId();
            }
        }
        return value;
    }
}
