/*
 * Runs once, 30 seconds after a download starts. If a poll is still active, it refreshes the
 * button and cancels both tasks. If the poll already finished and cleared pollTask, it does
 * nothing.
 */
package com.c3733.sdk.core.ui.download;

final class TimeoutTask implements Runnable {
    private DownloadButton owner;

    TimeoutTask(DownloadButton owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.pollTask != null) {
            owner.refreshState();

            if (owner.pollTask != null) {
                owner.handler.removeCallbacks(owner.pollTask);
                owner.pollTask = null;
            }
            if (owner.timeoutTask != null) {
                owner.handler.removeCallbacks(owner.timeoutTask);
                owner.timeoutTask = null;
            }
        }
    }
}
