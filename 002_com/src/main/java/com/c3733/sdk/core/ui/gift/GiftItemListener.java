/*
 * Adapter listener for the gift cards. A refresh lowers pendingCount by one, never below zero, and
 * then redraws the footer button through refreshHeader. A picked card opens the presenter's dialog
 * for that card.
 */
package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.ui.cardlist.CardListener;
import com.c3733.sdk.core.helper.CardInfo;

final class GiftItemListener implements CardListener {
    private GiftPanelView panel;

    GiftItemListener(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void onRefresh() {
        if (panel.pendingCount > 0) {
            panel.pendingCount--;
        }
        panel.refreshHeader();
    }

    @Override
    public final void onCardPicked(CardInfo card) {
        panel.presenter.showDialog(card);
    }
}
