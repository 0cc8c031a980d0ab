/*
 * Posted by scheduleLogout onto the main looper with a 500 ms delay; when it runs, it calls
 * CoreApi's logout.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.CoreApi;

final class LogoutRunnable implements Runnable {

    private RechargeView page;

    LogoutRunnable(RechargeView page) {
        this.page = page;
    }

    @Override
    public void run() {
        CoreApi.getCoreApi().logout();
    }
}
