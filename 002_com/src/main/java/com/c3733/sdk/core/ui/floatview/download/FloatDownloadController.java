/*
 * Singleton that runs one APK download and switches it between two views: a DownloadProgressView
 * dialog and a draggable FloatView bubble. The listener field points at whichever view is shown,
 * and updateProgress turns downloadState into calls on it. installOrDownload and
 * installOrDownloadFrom install an existing APK, or start a download into a temp file and open the
 * dialog. The dialog's action listener moves progress to the bubble, and dismiss releases both
 * views.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.net.FileDownloader;
import com.c3733.sdk.core.net.callback.DownloadCallback;
import com.c3733.sdk.core.widget.dialog.DownloadProgressView;

import java.io.File;

public class FloatDownloadController {

    // 下载状态
    static final int STATE_NONE = 0;
    /**
     * STARTED and DOWNLOADING count as in flight. In those states the install methods neither
     * delete the temp file nor start another download.
     */
    static final int STATE_STARTED = 1;
    static final int STATE_DOWNLOADING = 2;
    static final int STATE_FINISHED = 3;
    static final int STATE_FAILED = 4;

    /**
     * Folder under the app's internal files directory; getCacheDir builds the full path with a
     * trailing separator.
     */
    private String cacheDir = "apk_3733";
    private FileDownloader downloader;
    String apkFileName = "gamebox3733.apk";  // 目标APK文件名
    private String tempApkFileName = "gamebox3733_temp.apk";  // 原始APK文件名（临时下载）

    /**
     * Package-private so the click listeners and DownloadListener can read and write the shared
     * state; it is written mainly by DownloadListener callbacks.
     */
    int downloadState = STATE_NONE;

    private DownloadCallback downloadCallback;

    private static FloatDownloadController instance;

    /**
     * Creates the one controller lazily; the class lock ensures only one instance is created when
     * two threads find it null.
     */
    public static FloatDownloadController getInstance() {
        if (instance == null) {
            synchronized (FloatDownloadController.class) {
                if (instance == null) {
                    instance = new FloatDownloadController();
                }
            }
        }
        return instance;
    }

    /**
     * Set to dialog or floatView when either is shown, and set to null by dismiss.
     */
    ProgressListener listener;
    FloatView floatView;
    DownloadProgressView dialog;

    void updateProgress(long totalBytes, long loadBytes) {
        if (listener != null) {
            switch (downloadState) {
                case STATE_FAILED:    listener.onFailed();    break;
                case STATE_FINISHED:  listener.onComplete(getApkPath()); break;
                default:
                    // A zero total sends nothing, which also avoids dividing by zero. The
                    // zero-size calls made when a view opens therefore only show FINISHED or
                    // FAILED at once.
                    if (totalBytes > 0) {
                        // Multiplying before dividing keeps integer precision. For example, 512 of
                        // 2048 bytes gives 100*512/2048 = 25.
                        int progress = (int) (100 * loadBytes / totalBytes);
                        listener.onProgress(progress, totalBytes, loadBytes);
                    }
                    break;
            }
        }
    }

    void startDownload(String url) {
        downloadState = STATE_STARTED;
        // Every download writes to the temp name; DownloadListener renames it to apkFileName only
        // after success.
        String localPath = getCacheDir() + tempApkFileName;

        // The downloader and its callback are built once, so the callback keeps this first temp
        // path and every later call reuses both.
        if(downloader == null){
            downloader = new FileDownloader();
            downloadCallback = new DownloadListener(this, localPath);
        }

        // Any request for the same URL is cancelled before a new one writes to the same temp file.
        downloader.cancelAll(url);
        downloader.newRequest(localPath, url, downloadCallback);
    }

    final void downloadLatest(Context context) {
        // Uses whatever URL AppConfig2 returns at the moment of the call.
        startDownload(AppConfig2.getDownloadUrl());
    }

    final void showDownloadDialog(Context context, String downloadUrl) {
        if (floatView != null)
            floatView.setVisibility(View.GONE);

        // The dialog field is shared with showProgressDialog. Whichever method creates the dialog
        // first fixes its action listener until dismiss sets the field to null.
        if (dialog == null) {
            dialog = new DownloadProgressView(context);
            dialog.setActionListener(new InstallClickListener(this,context,downloadUrl));
        }

        // Routes updates to the dialog, then pushes the current state so FINISHED or FAILED appear
        // at once.
        listener = dialog;
        dialog.showDialog();
        updateProgress(0, 0);
    }

    final void showProgressDialog(Context context) {
        if (floatView != null)
            floatView.setVisibility(View.GONE);

        if (dialog == null) {
            dialog = new DownloadProgressView(context);
            // RetryClickListener restarts through downloadLatest rather than a fixed URL.
            dialog.setActionListener(new RetryClickListener(this,context));
        }

        listener = dialog;
        dialog.showDialog();
        updateProgress(0, 0);
    }

    // 获取缓存目录
    private String getCacheDir() {
        // Uses the SDK's stored context rather than a caller's, so every entry point resolves the
        // same directory.
        Context context = GameSDK.defaultSDK().getContext();
        String dirPath = context.getFilesDir() + File.separator + cacheDir;
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        // Returns the directory with a trailing separator, so file names can be appended directly.
        return context.getFilesDir() + File.separator + cacheDir + File.separator; // 返回缓存路径
    }

    final String getApkPath() {
        return getCacheDir() + apkFileName;
    }

    // 已下载则安装APK，否则在未处于下载中时开始下载，并显示下载进度Dialog
    public final void installOrDownload(Context context) {
        // Only the final, renamed APK counts as downloaded.
        File targetFile = new File(getApkPath());

        if (targetFile.exists()) {
            AppUtils.installApk(context, targetFile.getAbsolutePath());
            dismiss();
        } else {
            File tempFile = new File(getCacheDir() + tempApkFileName);
            // A leftover temp file is deleted only when no download is in flight, so a file still
            // being written is kept.
            if (tempFile.exists() && downloadState != STATE_STARTED && downloadState != STATE_DOWNLOADING) {
                tempFile.delete();  // 删除临时文件
            }

            // A running download is left alone. NONE, FAILED, or FINISHED with the file missing
            // all start a new download.
            switch (downloadState) {
                case STATE_STARTED:
                case STATE_DOWNLOADING:
                    break;
                default:
                    downloadLatest(context);
                    break;
            }

            // The dialog is shown whether or not a new download began.
            showProgressDialog(context);
        }

    }

    /**
     * Same flow as installOrDownload, but with a caller-given URL and the dialog that uses
     * InstallClickListener.
     */
    public final void installOrDownloadFrom(Context context,String downloadUrl) {
        File targetFile = new File(getApkPath());

        if (targetFile.exists()) {
            AppUtils.installApk(context, targetFile.getAbsolutePath());
            dismiss();
        } else {
            File tempFile = new File(getCacheDir() + tempApkFileName);
            if (tempFile.exists() && downloadState != STATE_STARTED && downloadState != STATE_DOWNLOADING) {
                tempFile.delete();  // 删除临时文件
            }

            switch (downloadState) {
                case STATE_STARTED:
                case STATE_DOWNLOADING:
                    break;
                default:
                    startDownload(downloadUrl);
                    break;
            }

            showDownloadDialog(context,downloadUrl);
        }
    }

    private boolean pendingFlag = false;

    public final void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    /**
     * One-shot read: returns the stored flag and resets it to false, so only the first read after
     * setPendingFlag(true) sees true.
     */
    public final boolean getPendingFlag() {
        boolean flag = pendingFlag;
        pendingFlag = false;
        return flag;
    }

    // 退出并去除所有窗口
    public final void dismiss() {

        // The dialog is released and set to null, so the next show builds a fresh dialog with a
        // new action listener.
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }

        if (floatView != null) {
            floatView.removeFromWindow();
            floatView = null;
        }

        // Clearing listener stops updateProgress from reaching released views; downloadState is
        // left as it is.
        listener = null;
    }

}
