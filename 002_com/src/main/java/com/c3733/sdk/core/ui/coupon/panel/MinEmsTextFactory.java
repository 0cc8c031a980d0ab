/*
 * Builds the card's claim button, stores it in card.actionButton and returns it with 54-high,
 * vertically centred params for ItemRowFactory's row. Its size and margins of 21, 9, 23 and 9
 * match the claim-voucher pill. Unlike that pill and the expand row, it is not set GONE here.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class MinEmsTextFactory implements ViewFactory {
    private ItemRowFactory owner;

    MinEmsTextFactory(ItemRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.owner.owner.card.actionButton = PrizeCard.createGravityTextView(
                owner.owner.owner.context, LocaleStrings.claim, 0xffffffff,
                Gravity.CENTER, true, owner.owner.owner.card.getPixelWith750(24));
        // setMinEms(4) keeps it at least four ems wide, however short the label is.
        owner.owner.owner.card.actionButton.setMinEms(4);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                owner.owner.owner.card.getPixelWith750(54));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(owner.owner.owner.card.getPixelWith750(21),
                owner.owner.owner.card.getPixelWith750(9),
                owner.owner.owner.card.getPixelWith750(23),
                owner.owner.owner.card.getPixelWith750(9));
        return new ViewPair(owner.owner.owner.card.actionButton, lp);
    }
}
