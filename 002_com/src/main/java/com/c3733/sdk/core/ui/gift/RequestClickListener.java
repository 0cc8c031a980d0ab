package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.net.AccountApi;

/**
 * Claims the VIP reward for the day's prizeId, looked up at click time, so index must still be valid
 * in signInDays.
 */
final class RequestClickListener implements View.OnClickListener {
    final ActionButtonFactory factory;

    RequestClickListener(ActionButtonFactory actionButtonFactory) {
        this.factory = actionButtonFactory;
    }

    @Override
    public final void onClick(View view) {
        AccountApi.claimReward(factory.host.row.panel.signInDays.get(factory.host.row.index).prizeId,
                1, new RequestCallback(this));
    }
}
