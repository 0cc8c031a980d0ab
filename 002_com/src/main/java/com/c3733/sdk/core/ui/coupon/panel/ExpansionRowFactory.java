/*
 * Builds the card's expand row: a RelativeLayout, stored in card.expandRow, holding a gradient
 * expand label (card.expandText) with a sign image (card.expandArrow) laid over it. The card
 * listens for clicks on the label. The row starts GONE and gets 54-high params with vertical
 * margins of 9 before it returns to ItemRowFactory's horizontal row.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class ExpansionRowFactory implements ViewFactory {
    private ItemRowFactory owner;

    ExpansionRowFactory(ItemRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.owner.owner.card.expandRow = new RelativeLayout(owner.owner.owner.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                owner.owner.owner.card.getPixelWith750(54));
        owner.owner.owner.card.expandText = PrizeCard.createGravityTextView(
                owner.owner.owner.context, LocaleStrings.expand, 0xffffffff,
                Gravity.CENTER, true, owner.owner.owner.card.getPixelWith750(24));
        // RelativeLayout rules refer to siblings by id, so the label gets one from its hashCode
        // before the image's rules name it.
        owner.owner.owner.card.expandText.setId(owner.owner.owner.card.expandText.hashCode());
        owner.owner.owner.card.expandText.setBackgroundDrawable(DrawableUtils.gradientDrawable(
                0xffff6700, 0xffff00a0, owner.owner.owner.card.getPixelWith750(80)));
        // The 120-wide label has a MATCH_PARENT height, so it fills the row's 54 height.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                owner.owner.owner.card.getPixelWith750(120),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.leftMargin = owner.owner.owner.card.getPixelWith750(21);
        lp2.rightMargin = owner.owner.owner.card.getPixelWith750(23);
        owner.owner.owner.card.expandRow.addView(owner.owner.owner.card.expandText, lp2);
        owner.owner.owner.card.expandText.setOnClickListener(owner.owner.owner.card);
        owner.owner.owner.card.expandArrow = PrizeCard.createScaledImageView(
                owner.owner.owner.context, "ic_my_coupon_expansion_sign");
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                owner.owner.owner.card.getPixelWith750(40),
                owner.owner.owner.card.getPixelWith750(46));
        // The image's left and bottom edges line up with the label's, then leftMargin moves it
        // right. Its 94 offset plus its 40 width reach 134, which is 14 past the 120-wide label
        // (values before getPixelWith750).
        lp3.addRule(RelativeLayout.ALIGN_LEFT, owner.owner.owner.card.expandText.getId());
        lp3.addRule(RelativeLayout.ALIGN_BOTTOM, owner.owner.owner.card.expandText.getId());
        lp3.leftMargin = owner.owner.owner.card.getPixelWith750(94);
        owner.owner.owner.card.expandRow.addView(owner.owner.owner.card.expandArrow, lp3);
        owner.owner.owner.card.expandRow.setVisibility(View.GONE);
        // These margins go on the outer row params returned below, not on the children inside the
        // row.
        lp.topMargin = owner.owner.owner.card.getPixelWith750(9);
        lp.bottomMargin = owner.owner.owner.card.getPixelWith750(9);
        return new ViewPair(owner.owner.owner.card.expandRow, lp);
    }
}
