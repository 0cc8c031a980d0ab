/*
 * A delayed task posted by ReturnCallback that reloads the owning RecordView's list when that list
 * is present.
 */
package com.c3733.sdk.core.ui.h.webpay;

final class RefreshTask implements Runnable {

    private ReturnCallback callback;

    RefreshTask(ReturnCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The list reference can be null, and then the task does nothing.
        if (callback.owner.listView != null) {
            callback.owner.listView.reload();
        }
    }
}
