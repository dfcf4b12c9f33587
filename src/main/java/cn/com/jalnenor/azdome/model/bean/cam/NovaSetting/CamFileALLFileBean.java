/*
 * Adds one level between the LIST and each File, so the nested ALLFile/File structure maps
 * directly.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One ALLFile element of the cmd 3015 list.
 */
public class CamFileALLFileBean implements Serializable {
    /**
     * Required, so an ALLFile without a File child fails the list parse.
     */
    @Element(name = "File")
    private CalveRelFileBean file;

    public CamFileALLFileBean() {
    }

    public CalveRelFileBean getFile() {
        return file;
    }

    public void setFile(CalveRelFileBean file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "CamFileALLFileBean{" +
                "file=" + file +
                '}';
    }
}
