package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Simple XML mapping of the cmd 3030 reply: a LIST of Item elements, one per movie resolution.
 */
public class CamResolutionBean implements Serializable {
    @ElementList(entry = "Item", inline = true, required = false)
    private List<CalveRelResolutionListBean> item;

    public CamResolutionBean() {
    }

    public List<CalveRelResolutionListBean> getItem() {
        return item;
    }

    public void setItem(List<CalveRelResolutionListBean> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "CamResolutionBean{" +
                "item=" + item +
                '}';
    }
}
