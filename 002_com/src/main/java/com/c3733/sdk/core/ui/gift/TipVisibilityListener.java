/*
 * Receives a Boolean from CardListPage and toggles GiftBarView's bottom banner the opposite way:
 * false refreshes it and true hides it. Nothing happens before tipView exists, and a null value
 * throws when unboxed.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.helper.callback.ClickCallback;

final class TipVisibilityListener implements ClickCallback {
    private GiftBarView owner;

    TipVisibilityListener(GiftBarView giftBarView) {
        this.owner = giftBarView;
    }

    @Override
    public final void onValueChanged(Object o) {
        Boolean visible = (Boolean) o;
        if (owner.tipView != null) {
            if (!visible) {
                owner.tipView.refresh();
            } else {
                owner.tipView.setVisibility(View.GONE);
            }
        }
    }
}
