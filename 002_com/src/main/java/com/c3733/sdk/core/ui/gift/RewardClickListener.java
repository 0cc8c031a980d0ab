/*
 * Handles taps on a status-0 reward button by opening a Navigator target with the panel's context
 * and the current session.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Navigator;

final class RewardClickListener implements View.OnClickListener {
    private RewardStatusBuilder builder;

    RewardClickListener(RewardStatusBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        // This is the same call MoreActivityClickListener makes.
        Navigator.openPageWithExtra(builder.builder.row.panel.getContext(), 23, false, "", AuthState.getInstance().session);
    }
}
