/*
 * Builds the single-line reward name for the day at index. It fills the width left between icon
 * and button, truncating with an ellipsis.
 */
package com.c3733.sdk.core.ui.gift;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 签到名称构建器
 */
final class RewardTextBuilder implements ViewBuilder {
    private RewardRowBuilder builder;

    RewardTextBuilder(RewardRowBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        TextView signRewardName = PrizeCard.createGravityTextView(builder.row.context, "", 0xff191b1f,
                Gravity.CENTER_VERTICAL | Gravity.LEFT, false, builder.row.panel.dip(22));
        signRewardName.setLines(1);
        signRewardName.setEllipsize(TextUtils.TruncateAt.END);
        // The 30 dip right padding keeps the ellipsized text clear of the status button.
        signRewardName.setPadding(builder.row.panel.dip(16), 0, builder.row.panel.dip(30), 0);
        signRewardName.setText(builder.row.panel.signInDays.get(builder.row.index).info);
        // Width 0 with weight 1.0 makes this the stretching column of the reward row.
        return new ViewSpec(signRewardName, 0, -2, 1.0F);
    }
}
