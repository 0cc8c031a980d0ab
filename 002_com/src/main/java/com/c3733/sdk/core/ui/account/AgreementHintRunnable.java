package com.c3733.sdk.core.ui.account;

import android.view.View;

/**
 * Scrolls BindEmailView3 down to its agreement box after the user was told to tick it.
 */
final class AgreementHintRunnable implements Runnable {
    private final BindEmailView3 view;

    AgreementHintRunnable(BindEmailView3 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
