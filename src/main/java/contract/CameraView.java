package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import app.util.ToastUtils;

/**
 * The GS photo tab as its presenter sees it: the first page, the whole list after later pages,
 * and the end of the listing.
 */
public interface CameraView {
    void onListLoaded(List<GsCameraDevice> devices);

    void onMoreLoaded(List<GsCameraDevice> devices);

    void setNoMore();

    default void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
