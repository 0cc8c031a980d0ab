/*
 * Creates the single-line, end-ellipsized price view, stores it in card.priceText and returns it.
 * bindCoupon later writes the amount and unit into it.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;
import com.c3733.sdk.core.ui.PrizeCard;

final class TitleViewProvider implements ViewItemProvider {
    private InfoColumnProvider parent;

    TitleViewProvider(InfoColumnProvider columnProvider) {
        this.parent = columnProvider;
    }

    @Override
    public final ViewItem provide() {
        // Each call replaces card.priceText, and bindCoupon resets this view's color on every
        // non-null bind.
        this.parent.card.priceText = PrizeCard.createGravityTextView(
                this.parent.context, "", 0xffff4826, 17, true,
                this.parent.card.getPixelWith750(40));
        this.parent.card.priceText.setMaxLines(1);
        this.parent.card.priceText.setEllipsize(TextUtils.TruncateAt.END);
        return new ViewItem(this.parent.card.priceText);
    }

}
