/*
 * Simple XML builds one of these for each Item of NovaCamBean. Each carries its MenuList entries
 * as NovaCamSettingListBean, whose Option entries hold the choices.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * One setting of the cmd 3031 reply: its command number, name and the MenuList of options.
 */
public class NovaCamSettingBean implements Serializable {
    /**
     * A required int, so an Item without Cmd, or with a non-numeric Cmd, fails the whole 3031
     * parse.
     */
    @Element(name = "Cmd")
    private int Cmd;
    @Element(name = "Name", required = false)
    private String Name;
    /**
     * An inline list of MenuList entries; when none are present, menu stays null rather than an
     * empty list.
     */
    @ElementList(entry = "MenuList", inline = true, required = false)
    private List<NovaCamSettingListBean> menu;

    public NovaCamSettingBean() {
    }

    public int getCmd() {
        return Cmd;
    }

    public void setCmd(int cmd) {
        Cmd = cmd;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "NovaCamSettingBean{" +
                "Cmd=" + Cmd +
                ", Name='" + Name + '\'' +
                ", menu=" + menu +
                '}';
    }
}
