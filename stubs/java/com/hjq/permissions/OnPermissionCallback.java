// Stand-in for XXPermissions (com.hjq.permissions) OnPermissionCallback: not served by any registry.
package com.hjq.permissions;

import java.util.List;

/** The answer to a request: the granted ones (all = every one asked), then any denied ones. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
