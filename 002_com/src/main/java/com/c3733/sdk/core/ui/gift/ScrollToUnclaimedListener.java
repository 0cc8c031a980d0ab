/*
 * Click handler that moves the gift list to the first gift with a positive remainCount, and does
 * nothing when the list is null, empty or has no such gift.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

final class ScrollToUnclaimedListener implements View.OnClickListener {
    final GiftPanelView panel;

    ScrollToUnclaimedListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.gifts != null && !panel.gifts.isEmpty()) {
            int unclaimedIndex = 0;
            for (int i = 0; i < panel.gifts.size(); i++) {
                if (panel.gifts.get(i).remainCount > 0) {
                    unclaimedIndex = i;
                    break;
                } else {
                    unclaimedIndex = -1;
                    continue;
                }
            }
            if (unclaimedIndex != -1) {
                // List positions include header rows, so the gift index is shifted: with one
                // header and the first unclaimed gift at index 2, position is 3.
                final int position = unclaimedIndex + panel.listContainer.getHeaderCount();
                panel.listContainer.getListView().setSelection(position);
                panel.listContainer.post(new ScrollRunnable(this, position));
            }
        }
    }

    
}
