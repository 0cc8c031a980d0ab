/*
 * Creates the vertical reward list container and stores it in panel.rewardRow. It then picks which
 * day should be open and passes that index to panel.updateRows.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * 奖励容器构建器
 */
final class RewardTabsBuilder implements ViewBuilder {
    private SignInRewardRow row;

    RewardTabsBuilder(SignInRewardRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        // rewardRow is assigned before updateRows is called, and this same layout is returned as
        // the list view.
        row.panel.rewardRow = ViewUtils.createLinearLayout(row.panel.getContext(), LinearLayout.VERTICAL, new ViewBuilder[0]);
        int openIndex = 0;
        // For example, display states [1, 1, 2, 0] give openIndex 2. An empty list, or one with no
        // 0 or 2, leaves it at 0.
        for (int i = 0; i < row.panel.signInDays.size(); i++) {

            // 第一个状态为 0 或 2 的项，未找到时取 0
            if ((row.panel.signInDays.get(i).getDisplayState() == 0
                    || row.panel.signInDays.get(i).getDisplayState() == 2)) {
                openIndex = i;
                break;
            }
        }

        row.panel.updateRows(row.context, openIndex);
        return new ViewSpec(row.panel.rewardRow);
    }
}
