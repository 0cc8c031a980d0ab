package com.c3733.sdk.core.ui.page;

/**
 * The page that holds account rows: asked to reload its list after a row changed an account.
 */
public interface ItemCallback {

    void refresh();
}
