/*
 * Handles taps on a status-2 reward button. It sends an exchange request for that day's prizeId,
 * and ExchangeCallback deals with the reply.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.net.AccountApi;

final class RewardExchangeListener implements View.OnClickListener {
    final RewardStatusBuilder builder;

    RewardExchangeListener(RewardStatusBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(View v) {
        // The index is read at click time, so it targets whichever entry of panel.signInDays is at
        // that position when the tap happens.
        AccountApi.exchange(builder.builder.row.panel.signInDays.get(builder.builder.row.index).prizeId, 0,
                new ExchangeCallback(RewardExchangeListener.this));
    }
}
