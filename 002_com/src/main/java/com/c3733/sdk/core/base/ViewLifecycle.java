package com.c3733.sdk.core.base;

/**
 * A view told when its host shows and hides it.
 */
public interface ViewLifecycle {

    void onShown();

    void onHidden();
}
