package com.c3733.sdk.core.support.v4.view;

/**
 * Page change listener of TabIndicator.
 */
public interface PageChangeListener {

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
