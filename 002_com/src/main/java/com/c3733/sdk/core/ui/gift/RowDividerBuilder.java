/*
 * Builds the 1 dip line shown between a reward row and its VIP row. Its 16 dip side margins match
 * the rows' left padding.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;

/**
 * VIP奖励分割线构建器
 */
final class RowDividerBuilder implements ViewBuilder {
    private SignInVipRewardRow row;

    RowDividerBuilder(SignInVipRewardRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {

        // 分割线
        View divider = new View(row.context);
        divider.setBackgroundColor(0xffffe6e0);
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, row.panel.dip(1));
        dividerParam.leftMargin = row.panel.dip(16);
        dividerParam.rightMargin = row.panel.dip(16);
        return new ViewSpec(divider, dividerParam);
    }
}
