/*
 * Runs when the agreement prompt is accepted: it selects the view's agreement check first, so the
 * next submit passes that check and logs in.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.callback.ConfirmListener;

final class ConfirmCallback implements ConfirmListener {
    private AccountInputView view;

    ConfirmCallback(AccountInputView accountInputView) {
        this.view = accountInputView;
    }

    @Override
    public final void onConfirmed() {
        this.view.agreeCheck.setSelected(true);
        this.view.submit();
    }
}
