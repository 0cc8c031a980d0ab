/*
 * Creates the panel's ProgressContainer, stores it in panel.progress, and fills it with the
 * SignBodyBuilder content at full width.
 */
package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.helper.SizeParams;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.widget.ProgressContainer;

/**
 * 签到进度构建器
 */
final class SignProgressBuilder implements ViewBuilder {
    final SignInRewardRow row;

    SignProgressBuilder(SignInRewardRow row) {
        this.row = row;
    }

    @Override
    public final ViewSpec build() {
        // panel.progress is assigned before setContent because SignBodyBuilder.build calls measure
        // methods on panel.progress.
        row.panel.progress = new ProgressContainer(row.context);
        row.panel.progress.setContent(new ViewBuilder[]{new SignBodyBuilder(SignProgressBuilder.this)});
        SizeParams progressParam = new SizeParams();
        progressParam.width = SizeParams.MATCH_PARENT;

        // 签到进度
        return new ViewSpec(row.panel.progress, progressParam);
    }
}
