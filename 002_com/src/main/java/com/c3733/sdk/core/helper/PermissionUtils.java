package com.c3733.sdk.core.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Whether the app holds a permission. Installing packages is an app-op from Android 8: it is
 * held when the user allowed this app to install others.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
