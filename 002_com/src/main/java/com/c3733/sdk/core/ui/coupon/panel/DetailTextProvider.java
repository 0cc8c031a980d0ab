/*
 * Creates the card's one-line title view and stores it in card.titleText, where bindCoupon later
 * writes the coupon title. It returns the view vertically centered with a left margin of 25.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;
import com.c3733.sdk.core.ui.PrizeCard;

final class DetailTextProvider implements ViewItemProvider {
    private DetailColumnProvider parent;

    DetailTextProvider(DetailColumnProvider columnProvider) {
        this.parent = columnProvider;
    }

    @Override
    public final ViewItem provide() {
        // Each call replaces the card's field, so the card points at the last view made. It must
        // run before bindCoupon, which writes to this field.
        this.parent.parent.card.titleText = PrizeCard.createGravityTextView(
                this.parent.parent.context, "", 0xff30343b, 3, true,
                this.parent.parent.card.getPixelWith750(28));
        this.parent.parent.card.titleText.setMaxLines(1);
        this.parent.parent.card.titleText.setLineSpacing(0.0F, 1.2F);
        // Long titles are cut with an ellipsis at the end instead of wrapping to a second line.
        this.parent.parent.card.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.parent.parent.card.titleText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = this.parent.parent.card.getPixelWith750(25);
        return new ViewItem(this.parent.parent.card.titleText, params);
    }

}
