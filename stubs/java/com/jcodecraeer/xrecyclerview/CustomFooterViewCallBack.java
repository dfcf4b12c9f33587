// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview) CustomFooterViewCallBack: not served by any registry.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/** Told when the custom footer's loading ends or the no-more-data state changes. */
public interface CustomFooterViewCallBack {
    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
