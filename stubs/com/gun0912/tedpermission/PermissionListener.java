// Stand-in for TedPermission's PermissionListener (TedPermission is not on Maven Central):
// told whether the asked-for permissions were all granted or which were denied.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
