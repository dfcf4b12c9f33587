// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) RefreshHeader: not served by any registry.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view shown above the content while refreshing. */
public interface RefreshHeader {
    View getView();

    /** Shows the text for the state: pulling, refreshing or finished. */
    void onStateChanged(String stateText);
}
