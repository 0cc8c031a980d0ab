/*
 * Posted to the main looper by DownloadListener.onFailure, it shows the localized download-failed
 * message through ShadowHookConfig.showToastMessage.
 */
package com.c3733.sdk.core.ui.floatview.download;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;

final class ErrorToastRunnable implements Runnable {
    private DownloadListener listener;

    ErrorToastRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ShadowHookConfig.showToastMessage(LocaleStrings.downloadFailed);
    }
}
