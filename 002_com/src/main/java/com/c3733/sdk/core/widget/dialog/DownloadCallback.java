/*
 * Converts FileDownloader events into DownloadDialog's state, progress and sizeText fields, and
 * calls refreshViews after each change. On completion it checks the file's MD5 against
 * DownloadPaths.md5 and reports state 3 only on a match, otherwise state 4.
 */
package com.c3733.sdk.core.widget.dialog;

import android.text.TextUtils;

import com.c3733.sdk.core.config.DownloadPaths;
import com.c3733.sdk.core.helper.FormatUtil;
import com.c3733.sdk.core.net.callback.DownloadListener;

import java.io.File;

final class DownloadCallback extends DownloadListener {

    private DownloadDialog owner;
    private String path;

    DownloadCallback(DownloadDialog owner, String path) {
        this.owner = owner;
        this.path = path;

    }

    @Override
    public void onStart() {
        owner.state = 1;
        owner.refreshViews();
    }

    @Override
    public void onError(int code, String message) {
        owner.state = 4;
        owner.refreshViews();
    }

    @Override
    public void onProgress(long total, long current) {
        // sizeText is filled only once, from the first progress event's total, while it is still
        // empty.
        if (owner.state != 2) {
            if (TextUtils.isEmpty(owner.sizeText)) {
                owner.sizeText = FormatUtil.formatSize(total, "#.0");
            }
        }
        owner.state = 2;
        // The multiply happens in long before the cast. For example, total 2000 and current 500
        // give 100 × 500 / 2000 = 25.
        // An unknown length (total 0 or less) keeps the last rate.
        int rate = total > 0 ? (int) (100 * current / total) : owner.progress;
        owner.progress = rate;
        owner.refreshViews();
    }

    @Override
    public void onComplete() {
        // A download that finished but fails the MD5 check is treated as a failure, so the user
        // sees retry.
        boolean check = FormatUtil.checkMd5(new File(path), DownloadPaths.md5);
        if (check) {
            owner.state = 3;
        } else {
            owner.state = 4;
        }
        owner.refreshViews();
    }

}
