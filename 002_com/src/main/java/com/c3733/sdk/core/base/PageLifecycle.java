package com.c3733.sdk.core.base;

/**
 * A page told when its host shows and hides it.
 */
public interface PageLifecycle {

    void onPageShow();

    void onPageHide();
}
