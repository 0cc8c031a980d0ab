/*
 * Handles taps on the TitleBarView menu button: it opens the owner's popup menu.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    private TitleBarView owner;

    MenuClickListener(TitleBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.menuHelper.show();
    }
}
