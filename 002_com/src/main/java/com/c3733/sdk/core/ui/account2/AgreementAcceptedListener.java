/*
 * Confirm callback for the agreement prompt: it ticks the register view's agreement box, then runs
 * its submit again.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.callback.ItemCallback;

final class AgreementAcceptedListener implements ItemCallback {
    private RegisterView view;

    AgreementAcceptedListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public final void onConfirm() {
        view.agreeBox.setSelected(true);
        view.submit();
    }
}
