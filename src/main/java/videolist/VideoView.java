package videolist;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import app.util.ToastUtils;

/**
 * A GS file tab (videos, events) as its presenter sees it: the first page, the whole list after
 * later pages, and the end of the listing.
 */
public interface VideoView {
    void showList(List<GsCameraDevice> devices);

    void onDataRefreshed(List<GsCameraDevice> devices);

    void setNoMore();

    default void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
