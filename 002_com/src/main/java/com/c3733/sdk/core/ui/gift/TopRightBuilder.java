/*
 * Builds the fixed 250 by 120 dip right-hand block of the title strip. It is a vertical container
 * with a background drawable that holds the "more activities" text button, pinned to the top-right
 * corner.
 */
package com.c3733.sdk.core.ui.gift;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 标题右侧按钮构建器
 */
final class TopRightBuilder implements ViewBuilder {
    final SignInTitleRow row;

    TopRightBuilder(SignInTitleRow row) {
        this.row = row;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final ViewSpec build() {
        LinearLayout topRight = ViewUtils.createLinearLayout(row.context, LinearLayout.VERTICAL, new ViewBuilder[]{

                // 更多签到活动
                new MoreActivityBuilder(TopRightBuilder.this)
        });
        Drawable topRightBg = ResourceUtil.getDrawable("gift_sign_top_right");
        // The bounds are the same 250 by 120 dip as the layout params below, so the background is
        // drawn at the block's full size.
        topRightBg.setBounds(0, 0, row.panel.dip(250), row.panel.dip(120));
        topRight.setBackgroundDrawable(topRightBg);
        // This gravity pushes the single child, the text button, into the top-right corner of the
        // block.
        topRight.setGravity(Gravity.RIGHT | Gravity.TOP);
        LinearLayout.LayoutParams topRightParam = new LinearLayout.LayoutParams(row.panel.dip(250), row.panel.dip(120));
        return new ViewSpec(topRight, topRightParam);
    }
}
