/*
 * Builds the vertical container below the title strip. It stacks the sign-in progress area above
 * the reward list and draws a shared background behind both. Its child builders also store views
 * on the panel: progress, dayRow and rewardRow.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 签到组件容器构建器
 */
final class SignInRewardRow implements ViewBuilder {
    final SignInView panel;
    final Context context;

    SignInRewardRow(SignInView panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final ViewSpec build() {
        // The progress builder comes first, then the reward list. This is the top-to-bottom order
        // on screen.
        LinearLayout rewardRow = ViewUtils.createLinearLayout(context, LinearLayout.VERTICAL, new ViewBuilder[]{

                // 签到进度条
                new SignProgressBuilder(SignInRewardRow.this),

                // 奖励列表
                new RewardTabsBuilder(SignInRewardRow.this)
        });
        Drawable rewardBg = ResourceUtil.getDrawable("gift_sign_bottom");
        // The background is given fixed 702 by 80 dip bounds, while the container itself is full
        // width and wraps its height.
        rewardBg.setBounds(0, 0, panel.dip(702), panel.dip(80));
        rewardRow.setBackgroundDrawable(rewardBg);

        // 组件容器
        return new ViewSpec(rewardRow, -1, -2);
    }
}
