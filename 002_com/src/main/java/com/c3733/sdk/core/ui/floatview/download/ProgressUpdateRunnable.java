/*
 * Applies one progress percentage to the bubble on its UI thread. It first hides and empties the
 * status text and drops its icon, so an earlier completion or retry prompt disappears once
 * downloading resumes.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.view.View;

final class ProgressUpdateRunnable implements Runnable {
    private FloatView view;
    private int progress;

    ProgressUpdateRunnable(FloatView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (view.statusText != null) {
            view.statusText.setVisibility(View.GONE);
            view.statusText.setText("");
            view.statusText.setCompoundDrawables(null, null, null, null);
        }

        if (view.progressBar != null) {
            view.progressBar.setProgress(progress);
        }
    }
}
