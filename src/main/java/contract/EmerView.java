package contract;

import java.util.List;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import mvp.BaseView;

/**
 * The Nova emergency tab as its presenter sees it.
 */
public interface EmerView extends BaseView {
    void showEmpty(List<CalveRelFile> files);

    void showFiles(List<CalveRelFile> files);

    void showErrorState();

    default void hideLoading() {
        showErrorState();
    }
}
