/*
 * Declares the calls a presenter makes on the photo tab's screen; by default, ending the loading
 * state shows the error state, and toasts go through ToastUtils.showShort.
 */
package contract;

import java.util.List;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import app.util.ToastUtils;

import mvp.BaseView;

/**
 * The Nova photo tab as its presenter sees it.
 */
public interface AllFilesView extends BaseView {
    void showEmpty(List<CalveRelFile> files);

    void showFiles(List<CalveRelFile> files);

    void showErrorState();

    void onRefreshStart();

    default void hideLoading() {
        showErrorState();
    }

    default void dismissDeleting() {
    }

    default void showToast(String message) {
        ToastUtils.showShort(message);
    }
}
