/*
 * Sits between a setting and its choices; each Option becomes a NovaCamSettingItemBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * The MenuList element of a 3031 setting: its Option entries.
 */
public class NovaCamSettingListBean implements Serializable {
    /**
     * Inline, so Option elements sit directly under MenuList; when none are present the field
     * stays null.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public NovaCamSettingListBean() {
    }

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "NovaCamSettingListBean{" +
                "option=" + option +
                '}';
    }
}
