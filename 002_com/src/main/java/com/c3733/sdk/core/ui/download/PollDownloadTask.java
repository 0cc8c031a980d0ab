/*
 * Polls once a second on the owner's handler until the app is installed, provided the owner was
 * logged out when the download started. It then refreshes the button, reports the install, and
 * cancels both itself and the timeout. Clearing the owner's task fields lets a later click start a
 * new poll.
 */
package com.c3733.sdk.core.ui.download;

import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.Navigator;

final class PollDownloadTask implements Runnable {
    private DownloadButton owner;

    PollDownloadTask(DownloadButton owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean apkInstalled = AppUtils.isApkInstalled();
        // If wasLoggedIn is true, this test never passes, and polling continues until TimeoutTask
        // stops it.
        if (!owner.wasLoggedIn && apkInstalled) {
            owner.refreshState();
            Navigator.onApkInstalled();

            if (owner.pollTask != null) {
                owner.handler.removeCallbacks(owner.pollTask);
                owner.pollTask = null;
            }
            if (owner.timeoutTask != null) {
                owner.handler.removeCallbacks(owner.timeoutTask);
                owner.timeoutTask = null;
            }
        } else {
            // This reposts the same instance, so owner.pollTask still points at the live task for
            // cancellation.
            owner.handler.postDelayed(this, 1000);
        }
    }
}
