package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * The MenuList of a GPS reply: one Option per satellite. Read from XML (Option elements) and from
 * the pushed JSON (key "option").
 */
public class CamListCmdBeanMenuList implements Serializable {
    @ElementList(entry = "Option", inline = true, required = false)
    private List<CamListCmdBeanMenuListOption> option;

    public CamListCmdBeanMenuList() {
    }

    public List<CamListCmdBeanMenuListOption> getOption() {
        return option;
    }

    public void setOption(List<CamListCmdBeanMenuListOption> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "CamListCmdBeanMenuList{" +
                "option=" + option +
                '}';
    }
}
