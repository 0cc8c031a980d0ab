/*
 * Builds the middle of the title strip. The title image sits over a background drawable, and the
 * view is sized so it fills whatever width the side pieces leave.
 */
package com.c3733.sdk.core.ui.gift;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 标题中间图片构建器
 */
final class TopTitleBuilder implements ViewBuilder {
    private SignInTitleRow row;

    TopTitleBuilder(SignInTitleRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        ImageView topTitle = new ImageView(row.context);
        topTitle.setAdjustViewBounds(true);
        topTitle.setImageDrawable(ResourceUtil.getDrawable("gift_sign_title"));
        Drawable topMiddle = ResourceUtil.getDrawable("gift_sign_top_middle");
        // The bounds match the 428 by 120 dip artwork. The height agrees with the 120 dip of the
        // side pieces, so the strip edges line up.
        topMiddle.setBounds(0, 0, row.panel.dip(428), row.panel.dip(120));
        topTitle.setBackgroundDrawable(topMiddle);
        // Width 0 with weight 1 makes LinearLayout give this view all the leftover horizontal
        // space in the title row.
        LinearLayout.LayoutParams topTitleParam = new LinearLayout.LayoutParams(0, row.panel.dip(120), 1);
        return new ViewSpec(topTitle, topTitleParam);
    }
}
