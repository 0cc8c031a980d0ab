package com.c3733.sdk.core.ui.floatview.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;

import com.c3733.sdk.core.res.LocaleStrings;

/**
 * A file the page of a panel web view links to is handed to the system (browser or download manager).
 */
class WebDownloadListener implements DownloadListener {
    private final View owner;

    WebDownloadListener(View owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.getContext().startActivity(intent);
        } catch (Exception e) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.appNotFound);
        }
    }
}
