/*
 * Builds the card's claimed label, stores it in card.labelText and returns it with centred params
 * for the column ButtonRowFactory assembles. Horizontal padding of 16 and setMinEms(4) give the
 * label a minimum width. Margins of 22 at the sides and 9 above and below, all through
 * getPixelWith750, space it from the button row before it. The card handles its clicks, and the
 * label starts GONE until other code shows it.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class CenterButtonFactory implements ViewFactory {
    private ButtonRowFactory owner;

    CenterButtonFactory(ButtonRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.owner.card.labelText = PrizeCard.createGravityTextView(owner.owner.context,
                LocaleStrings.claimed, 0xff1cce94, Gravity.CENTER, false, owner.owner.card.getPixelWith750(22));
        owner.owner.card.labelText.setMinEms(4);
        owner.owner.card.labelText.setPadding(owner.owner.card.getPixelWith750(16), 0,
                owner.owner.card.getPixelWith750(16), 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = owner.owner.card.getPixelWith750(22);
        lp.rightMargin = owner.owner.card.getPixelWith750(22);
        lp.topMargin = owner.owner.card.getPixelWith750(9);
        lp.bottomMargin = owner.owner.card.getPixelWith750(9);
        owner.owner.card.labelText.setOnClickListener(owner.owner.card);
        owner.owner.card.labelText.setVisibility(View.GONE);
        return new ViewPair(owner.owner.card.labelText, lp);
    }
}
