/*
 * Drives MessageDialog's progress strip from WebView load progress by writing straight to its
 * package-private progressBar field.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.View;
import android.webkit.WebView;

import com.c3733.sdk.core.ui.floatview.view.ChooseImageWebChromeClient;

final class DialogWebChromeClient extends ChooseImageWebChromeClient {

    private MessageDialog dialog;

    DialogWebChromeClient(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden; any other value, e.g. 40, sets the progress and makes the bar
        // visible again.
        if (i == 100) {
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            dialog.progressBar.setProgress(i);
            dialog.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
