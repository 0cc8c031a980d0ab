package com.c3733.sdk.core.ui.floatview.view;

/**
 * Places the tab indicator under the current page once the tabs have been measured.
 */
final class FloatTabsLayoutTask implements Runnable {
    private final FloatTabsView owner;

    FloatTabsLayoutTask(FloatTabsView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.viewPager != null && owner.tabs != null && owner.tabs.length > 0) {
            int current = owner.viewPager.getCurrentItem();
            owner.onPageScrolled(current, 0f, 0);
            owner.onPageSelected(current);
        }
    }
}
