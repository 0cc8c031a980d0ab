/*
 * Builds the 56 dip square VIP icon from a fixed drawable. Its size matches the reward row's icon.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.ImageView;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * VIP奖励图标构建器
 */
final class VipIconBuilder implements ViewBuilder {
    private VipRowBuilder builder;

    VipIconBuilder(VipRowBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        ImageView signIcon = PrizeCard.createScaledImageView(builder.row.context, "gift_sign_vip_reward");
        return new ViewSpec(signIcon, builder.row.panel.dip(56), builder.row.panel.dip(56));
    }
}
