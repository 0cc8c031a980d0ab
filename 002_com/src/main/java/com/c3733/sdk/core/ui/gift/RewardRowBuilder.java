/*
 * Builds the horizontal top row of a reward card: icon, name, then status button. The padding is
 * mirrored by VipRowBuilder so the two rows' columns line up.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * 奖励行构建器
 */
final class RewardRowBuilder implements ViewBuilder {
    final SignInVipRewardRow row;

    RewardRowBuilder(SignInVipRewardRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        // The children run left to right. The name text uses weight 1, so it absorbs the width
        // left between the fixed icon and the button.
        LinearLayout rewardRow = ViewUtils.createLinearLayout(row.panel.getContext(), LinearLayout.HORIZONTAL, new ViewBuilder[]{

                // 签到图标
                new RewardIconBuilder(RewardRowBuilder.this),

                // 签到信息
                new RewardTextBuilder(RewardRowBuilder.this),

                // 签到按钮
                new RewardStatusBuilder(RewardRowBuilder.this)
        });
        // These are the same 16/12/24/12 dip paddings VipRowBuilder uses.
        rewardRow.setPadding(row.panel.dip(16), row.panel.dip(12), row.panel.dip(24), row.panel.dip(12));
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 奖励行
        return new ViewSpec(rewardRow, rowParam);
    }
}
