package permission;

import java.util.List;

/**
 * Result of a permission request made through XXPermissions: onGranted with the permissions that
 * were granted (all is true when every requested one was), onDenied with those that were refused
 * (never is true when the user chose not to be asked again).
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
