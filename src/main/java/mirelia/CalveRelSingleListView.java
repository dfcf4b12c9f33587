/*
 * View contract with a single callback that receives a list of CalveRelFileLocal entries.
 */
package mirelia;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

import mvp.BaseView;

public interface CalveRelSingleListView extends BaseView {

    void showFiles(List<CalveRelFileLocal> data);
}
