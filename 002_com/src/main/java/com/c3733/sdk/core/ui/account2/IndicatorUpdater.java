package com.c3733.sdk.core.ui.account2;

/**
 * Puts LoginTabView's sliding bar back under the current tab once the tabs have their width.
 */
final class IndicatorUpdater implements Runnable {
    private final LoginTabView view;

    IndicatorUpdater(LoginTabView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.onPageScrolled(view.pager.getCurrentItem(), 0, 0);
    }
}
