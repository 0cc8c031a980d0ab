package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.helper.DimenUtils;

/**
 * Posted by finishLoading. Hides the refresh indicator and sets its progress offset to a scaled
 * size of 24.
 */
final class PostedResetTask implements Runnable {

    private FlingSafeListView owner;

    PostedResetTask(FlingSafeListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setRefreshing(false);
        owner.setProgressViewOffset(false, 0, DimenUtils.scaledSize(24.0F));
    }
}
