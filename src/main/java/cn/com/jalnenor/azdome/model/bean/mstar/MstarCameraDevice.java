/*
 * Describes one entry in a camera's file listing: a file from the Event, Photo or DCIM folder, or
 * a date header row with isTimeTitle set. From the device path p, the four-string constructor
 * derives a download URL and thumbnail URL on the camera's fixed host, a display file name, a name
 * path with its slashes replaced, and a local path under FileUtils.cachePath. It uses different
 * rules for one particular AppConfig.deviceAddress value. Entries are Parcelable, though only the
 * file fields travel, and countFiles counts the non-header entries of a mixed list.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.config.AppConfig;

import app.util.FileUtils;

/**
 * 设备 bean 类
 */

public class MstarCameraDevice implements Parcelable {

    //文件名
    private String strFileName;
    //文件大小
    private String strFileSize;
    //文件网络路径
    private String strUrlPath;
    //文件网络缩略图
    private String strUrlImg;
    //修改的文件名
    private String strNamePath;
    //当前时间标题名字
    private String strTitleTime;
    //当前修改日期
    private String strFileTime;
    //选中大小
    private int mFileSelectSize = -1;
    private boolean isSelect;
    //特殊标题
    private boolean isTimeTitle;

    private String strLocalPath;

    public void setFileSelectSize(boolean select, int fileSelectSize) {
        isSelect = select;
        mFileSelectSize = fileSelectSize;
    }

    /**
     * f picks the folder rule, and any other value leaves every field null; a null f makes the
     * switch throw NullPointerException. p is appended straight after the host, so it must start
     * with a slash. Example for Photo with the other device addresses: p "/a/IMG1.JPG" gives
     * strFileName "IMG1.JPG", strNamePath "$a$IMG1.JPG" and strLocalPath cachePath +
     * "/Photo/IMG1.JPG".
     */
    public MstarCameraDevice(String f, String p, String fileSize, String mtime) {
        switch (f) {
            case "Event":
                strNamePath = p.replace("/", "$"); // 这里取代【/】不知道为什么
                strUrlPath = "http://192.72.1.1" + p;
                strFileSize = fileSize;
                strFileTime = mtime;
                if ("AZOME".equals(AppConfig.deviceAddress)) {
                    strUrlImg = "http://192.72.1.1/thumb/" + p + "";
                    // The name starts at the first "SOS"; if p lacks it, indexOf gives -1 and
                    // substring throws StringIndexOutOfBoundsException. The same holds for EMER,
                    // IMG, REC and FILE below.
                    strFileName = p.substring(p.indexOf("SOS"));
                    // Overrides the $ form set above: here each slash becomes the letter B.
                    strNamePath = p.replace("/", "B"); // 这里取代【/】不知道为什么
                } else {
                    // Drops the first four characters of p before the thumb path, so p must be at
                    // least four characters long.
                    strUrlImg = "http://192.72.1.1/thumb/" + p.substring(4) + "";
                    strFileName = p.substring(p.indexOf("EMER"));
                }
                strLocalPath = FileUtils.cachePath + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = p.replace("/", "$");
                strUrlPath = "http://192.72.1.1" + p;
                strFileSize = fileSize;
                strFileTime = mtime;
                // Photos use the image itself as thumbnail rather than a /thumb/ path.
                strUrlImg = "http://192.72.1.1" + p + "";
                strFileName = p.substring(p.indexOf("IMG"));
                strLocalPath = FileUtils.cachePath + "/Photo/" + strFileName;
                if ("AZOME".equals(AppConfig.deviceAddress)) {
                    strNamePath = p.replace("/", "B");
                }
                break;
            case "DCIM":
                strNamePath = p.replace("/", "$");
                strUrlPath = "http://192.72.1.1" + p;
                strFileSize = fileSize;
                strFileTime = mtime;
                if ("AZOME".equals(AppConfig.deviceAddress)) {
                    strUrlImg = "http://192.72.1.1/thumb/" + p + "";
                    strFileName = p.substring(p.indexOf("REC"));
                    strNamePath = p.replace("/", "B");
                } else {
                    strUrlImg = "http://192.72.1.1/thumb/" + p.substring(4) + "";
                    strFileName = p.substring(p.indexOf("FILE"));
                }
                // DCIM files are cached under a Video folder, not DCIM.
                strLocalPath = FileUtils.cachePath + "/Video/" + strFileName;
                break;
        }
    }

    /**
     * Builds a header row; a null titleTime leaves strTitleTime null.
     */
    public MstarCameraDevice(String titleTime, boolean timeTitle) {
        setFileTime(titleTime);
        isTimeTitle = timeTitle;
    }

    private void setFileTime(String strFileTime) {
        if (strFileTime != null)
            this.strTitleTime = strFileTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings, and the Parcel constructor must read them in this same order.
        // strTitleTime, isSelect, isTimeTitle and mFileSelectSize are not written, so an
        // unparcelled copy is an unselected, non-header entry with no title.
        dest.writeString(this.strFileName);
        dest.writeString(this.strUrlPath);
        dest.writeString(this.strUrlImg);
        dest.writeString(this.strNamePath);
        dest.writeString(this.strFileSize);
        dest.writeString(this.strFileTime);
        dest.writeString(this.strLocalPath);
    }

    protected MstarCameraDevice(Parcel in) {
        this.strFileName = in.readString();
        this.strUrlPath = in.readString();
        this.strUrlImg = in.readString();
        this.strNamePath = in.readString();
        this.strFileSize = in.readString();
        this.strFileTime = in.readString();
        this.strLocalPath = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field, which rebuilds entries through the Parcel
     * constructor.
     */
    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel source) {
            return new MstarCameraDevice(source);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    /**
     * Counts the items of list that are files, not date headers.
     */
    public static int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            // Every element must be a non-null MstarCameraDevice, or the cast or call throws;
            // header rows are skipped, and an empty list gives 0.
            if (!((MstarCameraDevice) item).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

}
