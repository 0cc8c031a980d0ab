/*
 * Builds the card's claim-voucher pill, stores it in card.tipText and returns it with its layout
 * params for the horizontal row that ItemRowFactory assembles. Sizes, margins and corner radius
 * all pass through the card's getPixelWith750. The card itself receives the pill's clicks. The
 * pill starts GONE, so it takes no room until other code shows it.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class ActionButtonFactory implements ViewFactory {
    private ItemRowFactory owner;

    ActionButtonFactory(ItemRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.owner.owner.card.tipText = PrizeCard.createGravityTextView(owner.owner.owner.context,
                LocaleStrings.claimVoucher, 0xffffffff, Gravity.CENTER, true, owner.owner.owner.card.getPixelWith750(24));
        // setMinEms(4) keeps the pill at least four ems wide, however short the label is.
        owner.owner.owner.card.tipText.setMinEms(4);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                owner.owner.owner.card.getPixelWith750(54));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(owner.owner.owner.card.getPixelWith750(21),
                owner.owner.owner.card.getPixelWith750(9),
                owner.owner.owner.card.getPixelWith750(23),
                owner.owner.owner.card.getPixelWith750(9));
        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The enabled entry must
        // therefore come before the empty-state entry, which matches anything, so a disabled pill
        // falls through to the second colour. Both radii are 27, half the 54 height passed to the
        // params, which gives fully rounded ends.
        sld.addState((new int[]{android.R.attr.state_enabled}),
                DrawableUtils.roundRectDrawable(0xff1cce94, (float) owner.owner.owner.card.getPixelWith750(27)));
        sld.addState((new int[]{}),
                DrawableUtils.roundRectDrawable(0xffE4E4E4, (float) owner.owner.owner.card.getPixelWith750(27)));
        owner.owner.owner.card.tipText.setBackgroundDrawable(sld);
        owner.owner.owner.card.tipText.setOnClickListener(owner.owner.owner.card);
        owner.owner.owner.card.tipText.setVisibility(View.GONE);
        return new ViewPair(owner.owner.owner.card.tipText, lp);
    }
}
