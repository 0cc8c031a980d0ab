/*
 * Runnable posted by SplashScreen.show that dismisses the splash dialog and then calls the finish
 * listener if one is set.
 */
package com.c3733.sdk.core.widget;

final class SplashDismissTask implements Runnable {
    private SplashScreen owner;

    SplashDismissTask(SplashScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dialog.dismiss();
        if (owner.listener != null) owner.listener.onFinish();
    }
}
