package mirelia;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

import mvp.BaseView;

/**
 * Views receive lists of CalveRelFileLocal through these two callbacks.
 */
public interface CalveRelFileView extends BaseView {
    void showFiles(List<CalveRelFileLocal> data);

    void showSelectedFiles(List<CalveRelFileLocal> data);
}
