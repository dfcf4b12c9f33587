package cn.com.jalnenor.azdome.constant;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a Nova camera album: either a file from the cmd 3015 list or a date header. The
 * download URL is built from the camera path: "A:\Novatek\Movie\x.MP4" gives
 * "http://192.168.1.254/Novatek/Movie/x.MP4".
 */
public class CalveRelFile implements Serializable {
    private static final String CAMERA_URL = "http://192.168.1.254/";

    private String name;
    private String filePath;
    private long size;
    private String time;
    private String type;
    private String title;
    private boolean header;
    private boolean selected;
    private int selectedCount = -1;

    /**
     * A file row. filePath is the camera path (FPATH) as the list gives it.
     */
    public CalveRelFile(String name, String filePath, long size, String time, String type, boolean header) {
        this.name = name;
        this.filePath = filePath;
        this.size = size;
        this.time = time;
        this.type = type;
        this.header = header;
    }

    /**
     * A date header row showing title.
     */
    public CalveRelFile(String title, boolean header) {
        this.title = title;
        this.time = title;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    public String getAltName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * The camera path, as sent back in delete commands (cmd 4003 str).
     */
    public String getFilePath() {
        return filePath;
    }

    public String getCamPath() {
        return filePath;
    }

    public String getLocalFile() {
        return filePath;
    }

    public String getLocalPath() {
        return filePath;
    }

    /**
     * The HTTP address of the file on the camera, or null for a header row.
     */
    public String getFileUrl() {
        if (filePath == null) {
            return null;
        }
        return CAMERA_URL + filePath.replace("A:\\", "").replace("\\", "/");
    }

    public String getUrl() {
        return getFileUrl();
    }

    public String getPath() {
        return getFileUrl();
    }

    public String getDownloadPath() {
        return getFileUrl();
    }

    public long getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHeaderText() {
        return title;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Counts the items of list that are files, not date headers.
     */
    public static int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((CalveRelFile) item).isHeader()) {
                count++;
            }
        }
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /**
     * Sets the selection flag and the selection count the tab had after this tap, as
     * HiCameraDevice.setFileSelectSize does for Hi files.
     */
    public void setSelected(boolean selected, int selectedCount) {
        this.selected = selected;
        this.selectedCount = selectedCount;
    }

    public void setChecked(boolean checked, int selectedCount) {
        setSelected(checked, selectedCount);
    }

    /**
     * The time text, "YYYY/MM/DD hh:mm:ss", which sorts in time order.
     */
    public String getSortKey() {
        return time;
    }
}
