/*
 * Reloads the sub-account list through loadAccounts once the add-account dialog reports a submit.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.ui.popup.SubmitCallback;

final class ReloadCallback implements SubmitCallback {
    private AccountListView view;

    ReloadCallback(AccountListView accountListView) {
        this.view = accountListView;
    }

    @Override
    public final void onSubmitted() {
        this.view.loadAccounts();
    }
}
