package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Simple XML mapping of the cmd 3015 file list: a LIST of ALLFile elements, each wrapping one File.
 */
public class CamFileBean implements Serializable {
    @ElementList(entry = "ALLFile", inline = true, required = false)
    private List<CamFileALLFileBean> allFile = new ArrayList<>();

    public CamFileBean() {
    }

    /**
     * Stays empty when the card holds no file (the reply is a bare LIST).
     */
    public List<CamFileALLFileBean> getALLFile() {
        return allFile;
    }

    public void setALLFile(List<CamFileALLFileBean> allFile) {
        this.allFile = allFile;
    }

    @Override
    public String toString() {
        return "CamFileBean{" +
                "allFile=" + allFile +
                '}';
    }
}
