package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One Option of a 3031 MenuList: the option label (Id) and the value sent back as par (Index).
 */
public class NovaCamSettingItemBean implements Serializable {
    @Element(name = "Id", required = false)
    private String Id;
    @Element(name = "Index", required = false)
    private String Index;

    public NovaCamSettingItemBean() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    @Override
    public String toString() {
        return "NovaCamSettingItemBean{" +
                "Id='" + Id + '\'' +
                ", Index='" + Index + '\'' +
                '}';
    }
}
