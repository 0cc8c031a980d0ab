package com.c3733.sdk.core.ui.floatview.view;

/**
 * WebPanelView's download listener: the same as WebDownloadListener.
 */
final class PanelDownloadListener extends WebDownloadListener {

    PanelDownloadListener(WebPanelView owner) {
        super(owner);
    }
}
