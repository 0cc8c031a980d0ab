package com.c3733.sdk.core.ui.floatview.view;

/**
 * Turns the pager to a page once it has laid out its pages.
 */
final class ScrollToPageTask implements Runnable {
    private final FloatTabsView owner;
    private final int index;

    ScrollToPageTask(FloatTabsView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.viewPager.setCurrentItem(index);
    }
}
