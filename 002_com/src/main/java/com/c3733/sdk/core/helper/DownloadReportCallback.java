/*
 * Result handler for the download-done report. Failures are ignored, and a success only writes a
 * debug log line.
 */
package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class DownloadReportCallback extends ApiCallback {
    @Override
    public final void onFailure(int code, String message) {

    }

    @Override
    public final void onSuccess(ApiResponse response) {
        Logger.logDebug("DownloadTaskBannerItem", " reportDownloadDone success");
    }
}
