/*
 * Runnable posted by ActionItem.postDelayedReset. It stops the SwipeRefreshLayout's refresh
 * spinner and sets the progress indicator's end offset to 24 dp.
 */
package com.c3733.sdk.core.helper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 投递到视图上执行的重置任务。
 */
final class DelayedResetTask implements Runnable {

    private SwipeRefreshLayout target;

    DelayedResetTask(SwipeRefreshLayout focused) {
        target = focused;
    }

    @Override
    public final void run() {
        if (target != null) {
            target.setRefreshing(false);
            target.setProgressViewOffset(false, 0, DisplayUtils.dpToPx(24.0F));
        }
    }
}
