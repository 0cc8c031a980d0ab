/*
 * Handles taps on the TitleBarView back button: it calls the host's goBack unless the owner's
 * interceptBack returns true.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private TitleBarView owner;

    BackClickListener(TitleBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.interceptBack()) {
            owner.host.goBack();
        }
    }
}
