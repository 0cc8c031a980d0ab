/*
 * Builds the VIP row of a reward card: icon, reward text, then action button. It is laid out like
 * RewardRowBuilder so that columns align across the two rows.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.helper.ViewItemProvider;

/**
 * VIP奖励行构建器
 */
final class VipRowBuilder implements ViewBuilder {
    final SignInVipRewardRow row;

    VipRowBuilder(SignInVipRewardRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        // VipTextBuilder is weighted, so it takes the width left between the fixed icon and the
        // button.
        LinearLayout vipRow = ViewUtils.createLinearLayout(row.panel.getContext(), LinearLayout.HORIZONTAL, new ViewItemProvider[]{

                // VIP奖励图标
                new VipIconBuilder(VipRowBuilder.this),

                // VIP奖励信息
                new VipTextBuilder(VipRowBuilder.this),

                // VIP奖励按钮
                new ActionButtonFactory(VipRowBuilder.this)
        });
        // These are the same 16/12/24/12 dip paddings as RewardRowBuilder, keeping the VIP icon
        // under the reward icon.
        vipRow.setPadding(row.panel.dip(16), row.panel.dip(12), row.panel.dip(24), row.panel.dip(12));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // VIP奖励行
        return new ViewSpec(vipRow, param);
    }
}
