/*
 * Closes the recovery card through its host and then calls AppUtils.showUpdateNotice;
 * ResetResponseCallback posts it with a 500 ms delay.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.helper.AppUtils;

final class DismissRunnable implements Runnable {

    private ResetAccountView owner;

    DismissRunnable(ResetAccountView view) {
        owner = view;
    }

    @Override
    public final void run() {
        owner.listener.cancelLogin();
        AppUtils.showUpdateNotice();
    }
}
