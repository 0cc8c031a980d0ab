package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

/**
 * The load-error dialog of the account list: confirm loads the list again.
 */
final class RetryCallback implements ConfirmListener {
    private final AccountListView view;

    RetryCallback(AccountListView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        view.loadAccounts();
    }

    @Override
    public void onCancel() {
    }
}
