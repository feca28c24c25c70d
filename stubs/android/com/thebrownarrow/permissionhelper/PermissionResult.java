// Stand-in for the permissionhelper library, which no package registry serves: the callback
// that ActivityManagePermission.askCompactPermissions reports its outcome to.
package com.thebrownarrow.permissionhelper;

/**
 * Told how a request made through ActivityManagePermission.askCompactPermissions ended.
 */
public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
