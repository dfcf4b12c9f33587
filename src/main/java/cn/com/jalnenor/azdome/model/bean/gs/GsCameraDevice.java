/*
 * Represents either one camera file entry or a time-title row that heads a group of entries, and
 * can be passed between Android components as a Parcelable. The four-argument constructor derives
 * download, thumbnail, local-cache and flattened-name paths from one device path. The two-argument
 * constructor builds a title row that holds only title text. A static helper counts the file rows
 * in a mixed list, and GsSortClass sorts entries by strFileTime.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.util.FileUtils;

public class GsCameraDevice implements Parcelable {

    private String strFileName;
    private String strFileTime;//文件时间
    private String strTitleTime;//文件标题时间

    private String strUrlPath;//网络视频URL链接
    private String strUrlImg;//网络图片URL链接

    private String strLocalPath;//本地保存路径
    private String strNamePath;//下载链接保存路径
    private String strFileSize;
    private boolean isSelect;
    private boolean isTimeTitle;//是否为时间标题（一级列表）
    /**
     * Stays -1 until setFileSelectSize runs; no other shown code writes it.
     */
    private int mFileSelectSize = -1;//在文件列表中对应的每个分组的个数
    public static final Creator<GsCameraDevice> CREATOR = new Creator<GsCameraDevice>() {
        @Override
        public GsCameraDevice createFromParcel(Parcel in) {
            return new GsCameraDevice(in);
        }

        @Override
        public GsCameraDevice[] newArray(int size) {
            return new GsCameraDevice[size];
        }
    };

    /**
     * Writes the selection flag and the group count in one call; isTimeTitle itself is left
     * unchanged.
     */
    public void setFileSelectSize(boolean isTimeTitle, int selectFileSize) {
        isSelect = isTimeTitle;
        mFileSelectSize = selectFileSize;
    }

    /**
     * Sets only strTitleTime and isTimeTitle, so every path and strFileTime stay null; a null
     * title leaves strTitleTime null as well.
     */
    public GsCameraDevice(String mTitleTime, boolean isTimeTitle) {
        setFileTime(mTitleTime);
        this.isTimeTitle = isTimeTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these seven strings are written, and the Parcel constructor must read them back in
        // this exact order. isSelect, isTimeTitle, strTitleTime and mFileSelectSize are not
        // carried, so a rebuilt copy has false, false, null and -1.
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }

    public GsCameraDevice(String title, String durl, String fileSize, String mTime) {
        // A null title throws in the switch, and any title other than the three shown leaves every
        // field null.
        switch (title) {
            case "DCIM":
                // For durl "/DCIM/a.mp4" this gives strNamePath "$DCIM$a.mp4", strFileName
                // "a.mp4", and a thumbnail URL with "/thumb" inserted before the path. A durl with
                // no slash keeps the whole string as the name, because lastIndexOf returns -1 and
                // -1 + 1 is 0.
                strNamePath = durl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" +durl;
                strFileSize = fileSize;
                strFileTime = mTime;
                strUrlImg ="http://192.168.1.1/thumb"+ durl;
                strFileName = durl.substring(durl.lastIndexOf("/")+1);
                // DCIM files are cached under a Video folder, while the other two cases use their
                // own title as the folder name.
                strLocalPath = FileUtils.cachePath + "/Video/" + strFileName;
                break;
            case "Event":
                strNamePath = durl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" + durl;
                strFileSize = fileSize;
                strFileTime = mTime;
                strUrlImg ="http://192.168.1.1/thumb"+ durl;
                strFileName = durl.substring(durl.lastIndexOf("/")+1);
                strLocalPath = FileUtils.cachePath + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = durl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" +durl;
                strFileSize = fileSize;
                strFileTime = mTime;
                strUrlImg ="http://192.168.1.1/thumb"+ durl;
                strFileName = durl.substring(durl.lastIndexOf("/")+1);
                strLocalPath = FileUtils.cachePath + "/Photo/" + strFileName;
                break;
            default:
                break;
        }
    }

    protected GsCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    private void setFileTime(String strTime) {
        if (strTime != null) {
            strTitleTime = strTime;
        }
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

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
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
            if (!((GsCameraDevice) item).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the same flag as isSelect().
     */
    public boolean getSelect(){
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
