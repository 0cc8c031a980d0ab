/*
 * Builds the narrow left-hand image of the title strip, stretched to a fixed 24 by 120 dip box.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.ImageView;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 标题左侧图片构建器
 */
final class TopLeftImageBuilder implements ViewBuilder {
    private SignInTitleRow row;

    TopLeftImageBuilder(SignInTitleRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        ImageView topLeft = new ImageView(row.context);
        topLeft.setAdjustViewBounds(true);
        // FIT_XY stretches the drawable to exactly the box given in the ViewSpec, ignoring its
        // aspect ratio.
        topLeft.setScaleType(ImageView.ScaleType.FIT_XY);
        topLeft.setImageDrawable(ResourceUtil.getDrawable("gift_sign_top_left"));
        return new ViewSpec(topLeft, row.panel.dip(24), row.panel.dip(120));
    }
}
