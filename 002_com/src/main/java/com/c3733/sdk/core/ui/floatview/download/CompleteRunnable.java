/*
 * Posted by FloatView.onComplete so it runs on the view's UI thread. It fills the progress bar and
 * shows the localized completion text in place of any retry prompt.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.view.View;

import com.c3733.sdk.core.res.LocaleStrings;

final class CompleteRunnable implements Runnable {
    private FloatView view;

    CompleteRunnable(FloatView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.progressBar != null) {
            view.progressBar.setProgress(100);
        }
        if (view.statusText != null) {
            view.statusText.setVisibility(View.VISIBLE);
            view.statusText.setText(LocaleStrings.downloadComplete);
            // Removes the retry icon that RetryRunnable may have placed above the text.
            view.statusText.setCompoundDrawables(null, null, null, null);
        }
    }
}
