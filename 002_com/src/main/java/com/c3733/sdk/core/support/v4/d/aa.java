package com.c3733.sdk.core.support.v4.d;

/**
 * Page change listener of S: a(position, offset) while a page scrolls, a_(position) when a page is
 * selected.
 */
public interface aa {

    void a(int position, float positionOffset);

    void a_(int position);
}
