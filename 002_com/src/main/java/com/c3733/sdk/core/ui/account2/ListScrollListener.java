package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.widget.LoadMoreListener;

/**
 * The account list has no pages: reaching its end loads the list again.
 */
final class ListScrollListener implements LoadMoreListener {
    private final AccountListView view;

    ListScrollListener(AccountListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadAccounts();
    }
}
