/*
 * Builds the card's hint line, stores it in card.hintText and returns it with full-width params,
 * indented 25 on the left and 15 from the top, for its DetailColumnProvider owner. Its layout
 * matches SubtitleViewFactory's statusText, and its text starts empty.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.ui.PrizeCard;

final class TitleViewFactory implements ViewFactory {
    private DetailColumnProvider owner;

    TitleViewFactory(DetailColumnProvider owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.parent.card.hintText = PrizeCard.createPlainTextView(owner.parent.context,
                "", 0xff93999f, owner.parent.card.getPixelWith750(22));
        owner.parent.card.hintText.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = owner.parent.card.getPixelWith750(25);
        lp.topMargin = owner.parent.card.getPixelWith750(15);
        // setMaxLines(1) limits the hint to a single line, so long text cannot make the row
        // taller.
        owner.parent.card.hintText.setMaxLines(1);
        return new ViewPair(owner.parent.card.hintText, lp);
    }
}
