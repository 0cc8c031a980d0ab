/*
 * Builds a white strip 28 dip tall that closes off the bottom of the sign-in panel with a
 * rounded-corner shape.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.view.View;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;

/**
 * 底部圆角背景构建器
 */
final class SignInActionRow implements ViewBuilder {
    private SignInView panel;
    private Context context;

    SignInActionRow(SignInView panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final ViewSpec build() {
        View signBottom = new View(context);
        // The radius is derived from dip(16). For example, if dip(16) is 24, then 24 / 3 = 8, the
        // left shift gives 16, and 16 goes to dpToPx. Integer division makes 25 give the same 16.
        float signBottomR = panel.dip(16);
        // The first four radius entries are zero and the last four share the derived radius.
        signBottom.setBackgroundDrawable(DrawableUtils.createRadiiShape(0xffffffff, new float[]{0, 0, 0, 0,
                DimenUtils.dpToPx(((int) signBottomR / 3) << 1), DimenUtils.dpToPx(((int) signBottomR / 3) << 1),
                DimenUtils.dpToPx(((int) signBottomR / 3) << 1), DimenUtils.dpToPx(((int) signBottomR / 3) << 1)}));
        return new ViewSpec(signBottom, -1, panel.dip(28));
    }
}
