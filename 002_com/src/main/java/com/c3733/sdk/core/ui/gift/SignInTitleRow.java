/*
 * Builds the full-width title strip of the sign-in panel as one horizontal row. The row holds a
 * fixed left image, a stretching title and a fixed right block. Each child builder reads panel and
 * context back from this row, so both must be set before build runs.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * 标题栏构建器
 */
final class SignInTitleRow implements ViewBuilder {
    final SignInView panel;
    final Context context;

    SignInTitleRow(SignInView panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final ViewSpec build() {
        // The children are listed left to right. TopTitleBuilder uses weight 1, so it takes
        // whatever width the two fixed-size side pieces leave.
        LinearLayout titleRow = ViewUtils.createLinearLayout(context, LinearLayout.HORIZONTAL, new ViewBuilder[]{

                // 标题左侧图片
                new TopLeftImageBuilder(SignInTitleRow.this),

                // 标题
                new TopTitleBuilder(SignInTitleRow.this),

                // 更多签到活动
                new TopRightBuilder(SignInTitleRow.this)
        });

        // 标题容器
        return new ViewSpec(titleRow, -1, -2);
    }
}
