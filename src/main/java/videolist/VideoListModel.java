package videolist;

import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;

import io.reactivex.Observable;

/**
 * The GS camera's files: a page of a folder's listing, and a file command such as "del".
 */
public interface VideoListModel {
    /**
     * action "dir" (front) or "reardir" (rear); property is the folder (DCIM, Photo, Event,
     * Parking); count entries from the offset from.
     */
    Observable<GsCamBean> getFileList(String action, String property, String format, int count, int from);

    Observable<String> executeFileCommand(String action, String property);
}
