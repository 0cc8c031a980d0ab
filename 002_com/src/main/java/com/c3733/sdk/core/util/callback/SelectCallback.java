package com.c3733.sdk.core.util.callback;

/**
 * Told when the user makes the choice it waits for.
 */
public interface SelectCallback {

    void onSelected();
}
