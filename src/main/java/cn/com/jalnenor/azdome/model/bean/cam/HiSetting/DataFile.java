package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;

/**
 * A camera file queued for download: the name it is saved under and its address on the camera.
 */
public class DataFile implements Serializable {
    private String mFileName;
    private String mRemoteRawUrl;

    public DataFile(String fileName, String remoteRawUrl) {
        mFileName = fileName;
        mRemoteRawUrl = remoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }
}
