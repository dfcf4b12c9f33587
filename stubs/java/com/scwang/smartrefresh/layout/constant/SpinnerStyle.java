// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) SpinnerStyle: not served by any registry.
package com.scwang.smartrefresh.layout.constant;

/** How a header moves while pulled; the stand-in header always translates. */
public enum SpinnerStyle {
    Translate
}
