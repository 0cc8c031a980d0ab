package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.net.AccountApi;

/**
 * Claims the reward for the day's claimId, looked up at click time, so index must still be valid
 * in signInDays.
 */
final class RequestClickListener implements View.OnClickListener {
    final ActionButtonFactory factory;

    RequestClickListener(ActionButtonFactory actionButtonFactory) {
        this.factory = actionButtonFactory;
    }

    @Override
    public final void onClick(View view) {
        AccountApi.claimReward(factory.host.slot.pager.signInDays.get(factory.host.slot.index).claimId,
                1, new RequestCallback(this));
    }
}
