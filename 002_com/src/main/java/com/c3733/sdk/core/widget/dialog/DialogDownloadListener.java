package com.c3733.sdk.core.widget.dialog;

import android.content.Intent;
import android.net.Uri;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Hands a download the page starts to the system (the browser), since the dialog's WebView cannot
 * save files itself.
 */
final class DialogDownloadListener implements android.webkit.DownloadListener {
    private final MessageDialog dialog;

    DialogDownloadListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.getContext().startActivity(intent);
        } catch (Exception e) {
            ShadowHookConfig.showToast(LocaleStrings.appNotFound);
        }
    }
}
