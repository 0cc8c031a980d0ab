package com.c3733.sdk.core.helper;

/**
 * Told which link of a text was tapped (the link's href). onLinkClick hands on to onLink.
 */
public interface LinkCallback {

    default void onLinkClick(String url) {
        onLink(url);
    }

    default void onLink(String url) {
    }
}
