/*
 * Runnable that passes one tip message to the handler callback's onTip, on whichever thread runs
 * it.
 */
package com.c3733.sdk.core.net;

final class TipRunnable implements Runnable {
    private final CallbackHandler handler;
    private final String message;

    TipRunnable(CallbackHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        handler.callback.onTip(message);
    }
}
