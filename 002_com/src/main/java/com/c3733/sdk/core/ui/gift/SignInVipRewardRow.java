/*
 * Builds one reward card for the day at index. The card holds the reward row, and optionally a
 * divider and a VIP row, on a rounded light background with 28 dip side margins and a 20 dip top
 * gap.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * 签到奖励卡片构建器
 */
final class SignInVipRewardRow implements ViewBuilder {
    final SignInView panel;
    final Context context;
    /**
     * Position in panel.signInDays. It must be a valid index, because every child builder calls
     * get(index).
     */
    final int index;

    SignInVipRewardRow(SignInView panel, Context context, int index) {
        this.panel = panel;
        this.context = context;
        this.index = index;
    }

    @Override
    public final ViewSpec build() {

        // 奖励行
        LinearLayout signRow = ViewUtils.createLinearLayout(context, LinearLayout.VERTICAL, new ViewBuilder[]{
                new RewardRowBuilder(this),
                panel.signInDays.get(index).vipOtherPrize == 0 ? null : new RowDividerBuilder(this),
                panel.signInDays
                        .get(index).vipOtherPrize == 0 ? null : new VipRowBuilder(this)
        });
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        signRow.setBackgroundDrawable(DrawableUtils.createRoundShape(0xfffff6ee, panel.dip(12)));
        rowParam.leftMargin = panel.dip(28);
        rowParam.rightMargin = panel.dip(28);
        rowParam.topMargin = panel.dip(20);
        return new ViewSpec(signRow, rowParam);
    }
}
