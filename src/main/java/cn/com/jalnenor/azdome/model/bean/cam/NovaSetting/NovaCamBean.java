package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Simple XML mapping of the cmd 3031 reply: a LIST of Item elements, one per setting menu.
 */
public class NovaCamBean implements Serializable {
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> item;

    public NovaCamBean() {
    }

    public List<NovaCamSettingBean> getItem() {
        return item;
    }

    public void setItem(List<NovaCamSettingBean> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "NovaCamBean{" +
                "item=" + item +
                '}';
    }
}
