/*
 * Carries one failure code and message so it can be posted and later delivered to the handler's
 * callback.onFailure, on whichever thread runs it.
 */
package com.c3733.sdk.core.net;

final class FailureRunnable implements Runnable {
    private final CallbackHandler handler;
    private final int code;
    private final String message;

    FailureRunnable(CallbackHandler handler, int code, String message) {
        this.handler = handler;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        handler.callback.onFailure(code, message);
    }
}
