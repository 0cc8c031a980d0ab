/*
 * Handles clicks on the "more activities" button by opening a Navigator target. It passes the
 * panel's context and the current AuthState session.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Navigator;

final class MoreActivityClickListener implements View.OnClickListener {
    private MoreActivityBuilder builder;

    MoreActivityClickListener(MoreActivityBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        // This is the same call RewardClickListener makes.
        Navigator.openPageWithExtra(builder.owner.row.panel.getContext(), 23, false, "", AuthState.getInstance().session);
    }
}
