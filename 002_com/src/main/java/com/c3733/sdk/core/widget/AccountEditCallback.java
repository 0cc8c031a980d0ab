/*
 * Dialog listener that, once an account edit is confirmed, asks the owning card's host to refresh.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.ui.page.dialog.AccountEditListener;

final class AccountEditCallback implements AccountEditListener {

    private AccountItemView owner;

    AccountEditCallback(AccountItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.host.refresh();
    }
}
