package cn.com.jalnenor.azdome.constant;

import java.io.Serializable;
import java.util.List;

import cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivity;

import util.DisplayFormatUtil;

/**
 * One row of the local album: a downloaded file or a date header. date is the file's modification
 * time as "yyyy/MM/dd HH:mm:ss"; the group date is its "yyyy/MM/dd" part.
 */
public class CalveRelFileLocal implements Serializable {
    private String name;
    private String filePath;
    private String size;
    private String date;
    private String headerText;
    private boolean header;
    private boolean selected;
    private int selectedOrder;
    private int duration;

    /**
     * A file row. size is the byte count as decimal text.
     */
    public CalveRelFileLocal(String name, String filePath, String size, String date, boolean selected) {
        this.name = name;
        this.filePath = filePath;
        this.size = size;
        this.date = date;
        this.selected = selected;
    }

    /**
     * A header row for the group date headerDate.
     */
    public CalveRelFileLocal(String headerDate, boolean header) {
        this.headerText = headerDate;
        this.date = headerDate;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The size for display, e.g. "1.5M".
     */
    public String getFileSize() {
        try {
            return DisplayFormatUtil.formatFileSize(Long.parseLong(size));
        } catch (NumberFormatException e) {
            return size;
        }
    }

    /**
     * The group date, the "yyyy/MM/dd" part of the date.
     */
    public String getDate() {
        if (date == null) {
            return "";
        }
        int space = date.indexOf(' ');
        return space < 0 ? date : date.substring(0, space);
    }

    public String getGroupDate() {
        return getDate();
    }

    /**
     * The time of day the file was written, the "HH:mm:ss" part of the date.
     */
    public String getLiveTime() {
        if (date == null) {
            return "";
        }
        int space = date.indexOf(' ');
        return space < 0 ? date : date.substring(space + 1);
    }

    public String getHeaderText() {
        return headerText;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Counts the items of list that are files, not date headers.
     */
    public static int countFiles(List<CalveRelFileLocal> list) {
        int count = 0;
        for (CalveRelFileLocal item : list) {
            if (!item.isHeader()) {
                count++;
            }
        }
        return count;
    }

    public boolean isGroupHeader() {
        return header;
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
     * Marks the row and keeps its place in the selection order.
     */
    public void setSelected(boolean selected, int selectedOrder) {
        this.selected = selected;
        this.selectedOrder = selectedOrder;
    }

    public void markSelected(boolean selected, int selectedOrder) {
        setSelected(selected, selectedOrder);
    }

    public int getSelectedOrder() {
        return selectedOrder;
    }

    /**
     * Reads the video length from the file; the album does it for each video it lists.
     */
    public CalveRelFileLocal readDuration() {
        duration = (int) (VideoShareActivity.readDuration(filePath) / 1000);
        return this;
    }

    /**
     * The video length in seconds, as readDuration found it (0 for a file it could not read).
     */
    public int getVideoTime() {
        return duration;
    }

    public int getDuration() {
        return duration;
    }
}
