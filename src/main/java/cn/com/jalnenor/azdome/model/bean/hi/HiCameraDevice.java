/*
 * Models one row of a camera file list. A row is either a file entry with name, URL path,
 * thumbnail URL, lock and selection state, or a date header row whose isTime flag is true and
 * whose only text is strNameTime. Header rows come from the two-argument constructor, and file
 * rows from the empty constructor plus the setters. countFiles walks a mixed list of both kinds
 * and counts only the file rows.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import java.util.List;

/**
 * 设备 bean 类
 */
public class HiCameraDevice {

    //文件名
    private String strFileName;
    private String strLiveTime;
    //文件网络路径
    private String strUrlPath;
    //文件网络缩略图
    private String strUrlImg;
    //修改的文件名
    private String strNamePath;
    //当前时间标题名字
    private String strNameTime;
    //选中大小
    private int mFileSelectSize = -1;
    private boolean isSelect;
    //特殊标题
    private boolean isTime;
    private int strhifr;

    private boolean isLock;

    /**
     * Sets the selection flag and the stored selection size together; the size stays -1 until the
     * first call.
     */
    public void setFileSelectSize(boolean select,int fileSelectSize){
        isSelect = select;
        mFileSelectSize = fileSelectSize;
    }

    public HiCameraDevice() {
    }

    /**
     * Builds a header row; a null nameTime leaves strNameTime null, and every file field stays
     * null.
     */
    public HiCameraDevice(String nameTime, boolean time){
        setFileTime(nameTime);
        isTime = time;


    }

    /**
     * Ignores null, so a title already set is kept.
     */
    private void setFileTime(String strFileTime) {
        if (strFileTime != null)
        {
            this.strNameTime = strFileTime;
        }
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isTime() {
        return isTime;
    }

    /**
     * Counts the items of list that are files, not date headers.
     */
    public static int countFiles(List<?> list) {
        int count = 0;
        // Every element must be a HiCameraDevice, or the cast throws ClassCastException, and a
        // null element throws NullPointerException. Example: [header, file, file, header, file]
        // counts 3, and an empty list gives 0.
        for (Object item : list) {
            if (!((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public void setTime(boolean time) {
        isTime = time;
    }
}
