package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.ui.login.dialog.AddAccountListener;

/**
 * After an account is added, the list reloads. A loading dialog appears only if the list was
 * empty.
 */
final class ReloadCallback implements AddAccountListener {
    private AccountListView view;

    ReloadCallback(AccountListView accountListView) {
        this.view = accountListView;
    }

    @Override
    public final void onAccountAdded() {
        this.view.loadAccounts();
    }
}
