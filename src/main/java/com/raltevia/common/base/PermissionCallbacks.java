/*
 * Extends the platform permission-result callback with grant and denial callbacks that carry the
 * request code and affected permissions, plus an all-granted notice.
 */
package com.raltevia.common.base;

import androidx.core.app.ActivityCompat;

import java.util.List;

public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onPermissionsGranted(int requestCode,List<String> perms);

    void onPermissionsDenied(int requestCode,List<String> perms);
    void onPermissionsAllGranted();
}
