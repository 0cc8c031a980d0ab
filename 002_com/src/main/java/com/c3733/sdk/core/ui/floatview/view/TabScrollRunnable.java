package com.c3733.sdk.core.ui.floatview.view;

/**
 * Turns the pager to a page once it has laid out its pages.
 */
final class TabScrollRunnable implements Runnable {
    private final FloatTabView owner;
    private final int index;

    TabScrollRunnable(FloatTabView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.pager.setCurrentItem(index);
    }
}
