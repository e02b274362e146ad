// Stand-in for FcPermission (com.lypeer:fcpermission), which is not served: asks through ActivityCompat and sorts the answers.
package com.lypeer.fcpermission.impl;

import java.util.List;

public interface FcPermissionsCallbacks {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
