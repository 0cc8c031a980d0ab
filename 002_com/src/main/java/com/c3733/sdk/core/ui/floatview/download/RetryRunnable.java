/*
 * Posted by FloatView.onFailed to show the failure prompt. The bar is filled to 100. The status
 * text becomes visible with the localized redownload label under a retry icon loaded by resource
 * name.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.view.View;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;

final class RetryRunnable implements Runnable {
    private FloatView view;

    RetryRunnable(FloatView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.progressBar != null) {
            view.progressBar.setProgress(100);
        }
        if (view.statusText != null) {
            view.statusText.setVisibility(View.VISIBLE);
            // Stored on the view so removeFromWindow can drop it.
            view.retryIcon = ResourceUtil.getDrawable("ic_download_float_retry");
            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to
            // getPixelWith750(40) square before it is attached.
            view.retryIcon.setBounds(0, 0, view.getPixelWith750(40), view.getPixelWith750(40));
            view.statusText.setCompoundDrawables(null, view.retryIcon, null, null);
            view.statusText.setText(LocaleStrings.redownload);
        }
    }
}
