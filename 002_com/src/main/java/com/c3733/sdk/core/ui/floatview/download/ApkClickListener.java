/*
 * Handles taps on the floating bubble when the download was started from an explicit URL. The
 * action depends on the controller's download state. A failed download restarts from the same URL.
 * A finished download installs the APK if the file exists and then closes every window. Any other
 * state hides the bubble and reopens the download dialog.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.view.View;

import com.c3733.sdk.core.helper.AppUtils;

import java.io.File;

final class ApkClickListener implements View.OnClickListener {

    private Context context;
    private FloatDownloadController controller;
    private String downloadUrl;

    ApkClickListener(FloatDownloadController controller, Context context,String downloadUrl) {
        this.controller = controller;
        this.context = context;
        this.downloadUrl =downloadUrl;
    }

    @Override
    public final void onClick(View v) {
        if (controller.downloadState == FloatDownloadController.STATE_FAILED) {
            controller.startDownload(downloadUrl);
        } else if (controller.downloadState == FloatDownloadController.STATE_FINISHED) {
            File apkFile = new File(controller.getApkPath());
            if (apkFile.exists()) {
                AppUtils.installApk(context, apkFile.getAbsolutePath());
                controller.dismiss();
            } else {
                // The state says finished but the APK file is gone, so the download is repeated
                // from the same URL.
                controller.startDownload(downloadUrl);
            }
        } else {
            controller.showDownloadDialog(context,downloadUrl);
        }
    }

}
