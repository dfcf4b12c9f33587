// Stand-in for ImmersionBar 2 (com.gyf.barlibrary) BarHide: not served by any registry.
package com.gyf.barlibrary;

/** Which system bars ImmersionBar.hideBar hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_BAR
}
