// Stand-in for ImmersionBar 2 (com.gyf.barlibrary) resource class: not served by any registry.
package com.gyf.barlibrary;

/** The library's ids are merged into the app's resources, so they carry the app's values. */
public final class R {
    public static final class id {
        public static final int checkbox = cn.com.arpha.vision.R.id.checkbox;
    }
}
