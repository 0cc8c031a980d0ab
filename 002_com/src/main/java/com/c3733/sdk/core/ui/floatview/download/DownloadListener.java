/*
 * Receives FileDownloader callbacks for the temporary APK and turns them into controller state.
 * Each callback then calls updateProgress so the current ProgressListener redraws. On failure the
 * partial file is deleted and a toast is posted to the main thread. On success the temp file is
 * renamed to the final APK name; the state becomes FINISHED only if the rename succeeds.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.c3733.sdk.core.helper.FileHelper;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.callback.DownloadCallback;

import java.io.File;

final class DownloadListener extends DownloadCallback {

    private String apkPath;
    private FloatDownloadController controller;

    DownloadListener(FloatDownloadController controller, String apkPath) {
        this.controller = controller;
        this.apkPath = apkPath;
    }

    @Override
    public final void onStart() {
        controller.downloadState = FloatDownloadController.STATE_STARTED;
        // The total is zero, so updateProgress sends nothing to the listener in the STARTED state.
        controller.updateProgress(0, 0);
    }

    @Override
    public final void onFailure(int code, String message) {
        controller.downloadState = FloatDownloadController.STATE_FAILED;

        File file = new File(apkPath);

        // The partial temp file is removed so a later download starts from an empty path.
        if (file.exists()) file.delete();

        controller.updateProgress(0, 0);

        // The toast is posted to the main looper so it is shown from the UI thread whatever thread
        // delivers this callback.
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(this));


        Log.e("FloatDownloadController", TextUtils.isEmpty(message) ? "下载失败" : message);
    }

    @Override
    public final void onProgress(long totalBytes, long currentBytes) {
        controller.downloadState = FloatDownloadController.STATE_DOWNLOADING;
        controller.updateProgress(totalBytes, currentBytes);
    }

    @Override
    public final void onSuccess(byte[] bytes ) {
        File file = new File(apkPath);

        // Only the target name is passed; the rename result chooses between FINISHED and FAILED.
        if (FileHelper.renameTo(file, controller.apkFileName)) {
            controller.downloadState = FloatDownloadController.STATE_FINISHED;
        } else {
            controller.downloadState = FloatDownloadController.STATE_FAILED;
            if (file.exists()) file.delete();
        }

        // With FINISHED or FAILED already set, the zero sizes are ignored and the listener gets
        // onComplete or onFailed.
        controller.updateProgress(0, 0);

        // Runs whether or not the rename succeeded.
        Navigator.reportDownload();
    }
}
