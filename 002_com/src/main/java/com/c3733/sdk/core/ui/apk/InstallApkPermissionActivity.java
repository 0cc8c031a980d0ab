/*
 * Asks the system to let this app install packages from unknown sources, then installs the APK
 * whose path came in the launching intent. onCreate reads the path and opens this package's
 * settings screen with request code 1. onActivityResult waits for that same code, installs through
 * AppUtils only when the user returns RESULT_OK, and finishes the activity in both cases.
 */
package com.c3733.sdk.core.ui.apk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.res.LocaleStrings;

public class InstallApkPermissionActivity extends BaseActivity {

    public static String PATH = "path";

    private String apkPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 1 is handled, matching the request sent from onCreate; any other result leaves
        // the activity open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.installApkDirect(getActivity(), apkPath);
            } else {
                ShadowHookConfig.showToast(LocaleStrings.installPermissionMissing);
            }
            finish();
        }

    }

    @TargetApi(26)
    protected void onCreate(Bundle savedInstanceState) {

        // 跳转到系统的授权页面
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Without an intent, apkPath stays null and that null is what reaches
            // installApkDirect.
            apkPath = intent.getStringExtra(PATH);
        }
        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
        Intent appCacheIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        getActivity().startActivityForResult(appCacheIntent, 1);

    }

}
