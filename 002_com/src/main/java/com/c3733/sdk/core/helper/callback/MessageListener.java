package com.c3733.sdk.core.helper.callback;

/**
 * Receives a message posted to a page.
 */
public interface MessageListener {
    void onMessage(Object message);
}
