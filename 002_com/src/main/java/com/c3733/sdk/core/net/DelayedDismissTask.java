/*
 * Runnable that calls Navigator.exit; UpdateDialogListener posts it one second after opening the
 * download page.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.helper.Navigator;

final class DelayedDismissTask implements Runnable {
    private UpdateDialogListener owner;

    DelayedDismissTask(UpdateDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Navigator.exit();
    }
}
