package com.c3733.sdk.core.ui.floatview.view;

/**
 * Places the tab indicator under the current page once the tabs have been measured.
 */
final class IndicatorUpdateRunnable implements Runnable {
    private final FloatTabView owner;

    IndicatorUpdateRunnable(FloatTabView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pager != null && owner.tabs != null && owner.tabs.length > 0) {
            int current = owner.pager.getCurrentItem();
            owner.onPageScrolled(current, 0f, 0);
            owner.onPageSelected(current);
        }
    }
}
