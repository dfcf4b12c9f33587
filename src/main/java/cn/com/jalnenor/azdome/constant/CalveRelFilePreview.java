package cn.com.jalnenor.azdome.constant;

import java.io.Serializable;

/**
 * A local picture shown in the full-screen pager: its path and name.
 */
public class CalveRelFilePreview implements Serializable {
    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
