package contract;

import java.util.List;

import app.util.ToastUtils;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * A Hi camera album tab (photos, normal, emergency and parking recordings) as its presenter sees
 * it: the listed files, a refreshed listing, a failed listing and the end of a delete.
 */
public interface CameraFilesView {
    void onDataLoaded(List<HiCameraDevice> list);

    void onRefreshLoaded(List<HiCameraDevice> list);

    void showError();

    void onLoadMore();

    default void onDeleteFinished() {
    }

    default void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
