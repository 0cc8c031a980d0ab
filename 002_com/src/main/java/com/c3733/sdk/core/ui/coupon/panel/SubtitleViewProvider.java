/*
 * Creates the single-line view that bindCoupon fills with the minimum-spend text, stores it in
 * card.countText, and returns it with 5 of top padding.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;
import com.c3733.sdk.core.ui.PrizeCard;

final class SubtitleViewProvider implements ViewItemProvider {
    private InfoColumnProvider parent;

    SubtitleViewProvider(InfoColumnProvider columnProvider) {
        this.parent = columnProvider;
    }

    @Override
    public final ViewItem provide() {
        // bindCoupon sets this view's text color on every non-null bind, so the color given here
        // shows only before the first bind.
        this.parent.card.countText = PrizeCard.createPlainTextView(
                this.parent.context, "", -47066,
                this.parent.card.getPixelWith750(22));
        this.parent.card.countText.setPadding(0,
                this.parent.card.getPixelWith750(5), 0, 0);
        this.parent.card.countText.setMaxLines(1);
        return new ViewItem(this.parent.card.countText);
    }

}
