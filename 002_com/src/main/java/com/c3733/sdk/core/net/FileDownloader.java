/*
 * Starts one thread per download, streams the HTTP body into a file, and reports start, progress,
 * success or failure to the DownloadCallback from that download thread. A shared task list,
 * guarded by synchronizing on itself, lets cancelAll flag every running task for a URL. Each task
 * removes itself from the list when it ends. Cancelling relies on the task: the copy loop checks
 * the flag between reads.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 url 下载到文件, 每个下载一个线程
 */
public final class FileDownloader {

    private final List<Task> tasks = new ArrayList<>();

    public void newRequest(String filePath, String url, DownloadCallback callback) {
        Task task = new Task(filePath, url, callback);
        synchronized (tasks) {
            // The task is listed before its thread starts, so a cancelAll right after newRequest
            // can still reach it.
            tasks.add(task);
        }
        task.start();
    }

    /**
     * 取消这个 url 的所有下载; 取消的下载不再回调
     */
    public void cancelAll(String url) {
        synchronized (tasks) {
            for (Task task : tasks) {
                // Matching is by exact string equality with each task's url; a null argument
                // matches nothing.
                if (task.url.equals(url)) {
                    task.canceled = true;
                }
            }
        }
    }

    private final class Task extends Thread {
        final String filePath;
        final String url;
        final DownloadCallback callback;
        /**
         * volatile so the flag, set by cancelAll under the list lock, is seen by this thread
         * without taking that lock.
         */
        volatile boolean canceled;

        Task(String filePath, String url, DownloadCallback callback) {
            this.filePath = filePath;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                // Called before connecting, so a connection failure still comes after an onStart.
                callback.onStart();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    callback.onFailure(status, connection.getResponseMessage());
                    return;
                }
                // getContentLength is -1 when the server sends no length, so onProgress can
                // receive a total of -1.
                long total = connection.getContentLength();
                long current = 0;
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    // The mkdirs result is ignored; if the folder cannot be made, opening the file
                    // throws and is reported as -1.
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The flag is tested before each read, so after a cancel at most the chunk
                    // already in progress is written, and the partial file stays on disk.
                    while (!canceled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        callback.onProgress(total, current);
                    }
                }
                // Checked again after the streams close, so a cancel that arrives after the last
                // chunk still suppresses onSuccess, which receives null.
                if (!canceled) {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                Logger.error(e);
                callback.onFailure(-1, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs on every outcome, including the early return on a status other than 200, so
                // finished tasks do not stay in the list.
                synchronized (tasks) {
                    tasks.remove(this);
                }
            }
        }
    }
}
