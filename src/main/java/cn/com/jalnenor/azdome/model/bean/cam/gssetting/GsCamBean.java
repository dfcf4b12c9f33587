/*
 * Holds the parsed file listing that the camera returns as XML, read with the Simple XML
 * framework. It has a required amount element and any number of file entries, each mapped to a
 * GsCamItemBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GsCamBean implements Serializable {
    @Element(name = "amount")
    private int amount_;
    /**
     * Inline means each file element sits directly under the root, with no wrapping list element.
     */
    @ElementList(entry = "file", inline = true, required = false)
    private List<GsCamItemBean> data = new ArrayList<>();

    public int getAmount() {
        return amount_;
    }

    public List<GsCamItemBean> getFile() {
        return data;
    }

    public void setAmount(int amount_) {
        this.amount_ = amount_;
    }

    public void setFile(List<GsCamItemBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GsCamBean{" +
                "file=" + data +
                ", amount=" + amount_ +
                '}';
    }
}
