/*
 * Checks whether the running app's manifest requests a given permission by loading its own package
 * info with the permissions flag and scanning the requested list for an exact string match.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
    /**
     * 从AndroidManifest.xml中检查权限
     *
     * @return 当前应用是否包含该权限
     */
    public static boolean checkRequestedPermission(Context context, String sPermissionName) {
        try {
            PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] sPermissionNameList = localPackageInfo.requestedPermissions;
            // 未声明任何权限时为null
            if (sPermissionNameList == null)
                return false;
            // The comparison is exact and case-sensitive, so a short permission name without its
            // package prefix will not match.
            for (String content : sPermissionNameList)
                if (content.equals(sPermissionName))
                    return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
