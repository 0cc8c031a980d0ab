/*
 * Runnable that passes one message string to the handler callback's onMessage, on whichever thread
 * runs it.
 */
package com.c3733.sdk.core.net;

final class MessageRunnable implements Runnable {
    private final CallbackHandler handler;
    private final String message;

    MessageRunnable(CallbackHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        handler.callback.onMessage(message);
    }
}
