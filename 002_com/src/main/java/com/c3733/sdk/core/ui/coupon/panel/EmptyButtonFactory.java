/*
 * Builds the footer's main button for CouponView and stores it in owner.actionButton, so
 * updateActionButton can later change its text, visibility and click handler. It starts with the
 * goView text and a HostRetryListener that requests the current page again, until
 * updateActionButton replaces that listener.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class EmptyButtonFactory implements ViewFactory {
    final CouponView owner;

    EmptyButtonFactory(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.actionButton = PrizeCard.createGravityTextView(owner.getContext(), "",
                0xffffffff, Gravity.CENTER, true, owner.getPixelWith750(32));
        // The outline radius of 45 is half the 90 height passed to the params, which gives fully
        // rounded ends.
        owner.actionButton.setBackgroundDrawable(
                DrawableUtils.outlineRoundRectDrawable(0xff1cce94, (float) owner.getPixelWith750(45)));
        owner.actionButton.setText(LocaleStrings.goView);
        owner.actionButton.setOnClickListener(new HostRetryListener(this));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                owner.getPixelWith750(600), owner.getPixelWith750(90));
        lp2.topMargin = owner.getPixelWith750(40);
        return new ViewPair(owner.actionButton, lp2);
    }
}
