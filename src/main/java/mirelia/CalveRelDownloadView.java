package mirelia;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

import mvp.BaseView;

/**
 * Declares the same two callbacks as CalveRelFileView, as a separate type.
 */
public interface CalveRelDownloadView extends BaseView {
    void showFiles(List<CalveRelFileLocal> data);

    void showSelectedFiles(List<CalveRelFileLocal> data);
}
