/*
 * Builds the pill-shaped status button for a day. Its look and click action are chosen by the
 * day's status: 0 navigates through RewardClickListener, 2 claims through RewardExchangeListener,
 * and 1 or 3 show a grey button with no action.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 签到按钮构建器
 */
final class RewardStatusBuilder implements ViewBuilder {
    final RewardRowBuilder builder;

    RewardStatusBuilder(RewardRowBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        TextView rightRegister = PrizeCard.createGravityTextView(builder.row.context, builder.row.panel
                .signInDays.get(builder.row.index).buttonText, 0xffffffff, Gravity.CENTER, false, builder.row.panel.dip(22));
        // A minimum of four ems keeps short button texts from shrinking the pill below a fixed
        // width.
        rightRegister.setMinEms(4);
        if (builder.row.panel.signInDays.get(builder.row.index).status == 0) {
            builder.row.panel.signInDays.get(builder.row.index);
            // With status 0, a buttonText that containsMarker accepts gets the grey background. It
            // still keeps the click listener, so it stays tappable.
            if (PrizeCard.containsMarker(builder.row.panel.signInDays.get(builder.row.index).buttonText)) {
                rightRegister.setBackgroundDrawable(DrawableUtils.createFilledShape(0xffd6cfcd, builder.row.panel.dip(24)));
            } else {
                rightRegister.setBackgroundDrawable(DrawableUtils.createGradientShape(0xffff7247, 0xffff578d, builder.row.panel.dip(24)));
            }
            rightRegister.setOnClickListener(new RewardClickListener(this));
        } else if (builder.row.panel.signInDays.get(builder.row.index).status == 1
                || builder.row.panel.signInDays.get(builder.row.index).status == 3) {
            rightRegister.setBackgroundDrawable(DrawableUtils.createFilledShape(0xffd6cfcd, builder
                    .row.panel.dip(24)));
        } else if (builder.row.panel.signInDays.get(builder.row.index).status == 2) {
            rightRegister.setBackgroundDrawable(DrawableUtils.createGradientShape(0xffff7247, 0xffff578d, builder.row.panel.dip(24)));
            rightRegister.setOnClickListener(new RewardExchangeListener(this));
        }
        // The height is 48 dip and the corner radius is 24 dip, half the height, so the ends are
        // fully rounded.
        return new ViewSpec(rightRegister, -2, builder.row.panel.dip(48));
    }
}
