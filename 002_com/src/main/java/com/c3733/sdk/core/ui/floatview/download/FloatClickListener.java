/*
 * Handles taps on the floating bubble for downloads of the default URL. It is the same as
 * ApkClickListener, except that it restarts through downloadLatest, which reads
 * AppConfig2.getDownloadUrl each time. A failed state retries. A finished state installs the APK
 * if it exists and closes all windows, or retries if the file is missing. Any other state reopens
 * the progress dialog.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.view.View;

import com.c3733.sdk.core.helper.AppUtils;

import java.io.File;

final class FloatClickListener implements View.OnClickListener {

   private Context context;
   private FloatDownloadController controller;

    FloatClickListener(FloatDownloadController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (controller.downloadState == FloatDownloadController.STATE_FAILED) {
            controller.downloadLatest(context);
        } else if (controller.downloadState == FloatDownloadController.STATE_FINISHED) {
            File apkFile = new File(controller.getApkPath());
            if (apkFile.exists()) {
                AppUtils.installApk(context, apkFile.getAbsolutePath());
                controller.dismiss();
            } else {
                controller.downloadLatest(context);
            }
        } else {
            // Started, downloading or idle: hides the bubble and shows the dialog again.
            controller.showProgressDialog(context);
        }
    }


}
