/*
 * Runs 500 ms after a rejected phone check, closing the login page through the view's controller
 * and then showing the update notice.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.AppUtils;

final class DelayedDismiss implements Runnable {

    private PhoneCheckCallback callback;

    DelayedDismiss(PhoneCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.view.controller.cancelLogin();
        AppUtils.showUpdateNotice();
    }
}
