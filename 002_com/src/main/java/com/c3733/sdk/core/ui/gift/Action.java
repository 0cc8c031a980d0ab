package com.c3733.sdk.core.ui.gift;

/**
 * Single-method callback; GiftPanelView gives SignInView a LoadPageAction as its signHeader.
 */
public interface Action {
    void perform();
}
