package mirelia;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

import mvp.BaseView;

/**
 * Declares the same two list callbacks as CalveRelFileView, for gallery views.
 */
public interface CalveRelGalleryView extends BaseView {
    void showFiles(List<CalveRelFileLocal> data);

    void showSelectedFiles(List<CalveRelFileLocal> data);
}
