/*
 * Builds the 56 dip square reward icon. It starts from a placeholder image and asks ImageLoader to
 * load the day's img URL into it.
 */
package com.c3733.sdk.core.ui.gift;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 签到图标构建器
 */
final class RewardIconBuilder implements ViewBuilder {
    private RewardRowBuilder builder;

    RewardIconBuilder(RewardRowBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        // The view first shows the ic_no_data image and keeps it until ImageLoader replaces it.
        ImageView signIcon = PrizeCard.createScaledImageView(builder.row.context, "ic_no_data");
        Drawable signIconBg = DrawableUtils.createFilledShape(0xffe5f0ff, builder.row.panel.scaled(6.0f));
        // The same rounded shape is passed for both drawable arguments of load.
        ImageLoader.getInstance().load(signIcon, builder.row.panel.signInDays.get(builder.row.index).img, signIconBg, signIconBg, null);
        return new ViewSpec(signIcon, builder.row.panel.dip(56), builder.row.panel.dip(56));
    }
}
