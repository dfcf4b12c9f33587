/*
 * Callbacks the Nova parking presenter drives. The defaults route load errors to the error state
 * and show messages as short toasts.
 */
package u1;

import java.util.List;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import app.util.ToastUtils;

import mvp.BaseView;

/**
 * The Nova parking tab as its presenter sees it.
 */
public interface DashParkingView extends BaseView {
    void showPhotoFiles(List<CalveRelFile> files);

    void showParkingFiles(List<CalveRelFile> files);

    void showErrorState();

    void onRetry();

    /**
     * Load failures reuse the error state unless a view overrides this.
     */
    default void showLoadError() {
        showErrorState();
    }

    default void onDeleteDone() {
    }

    default void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
