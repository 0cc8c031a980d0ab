/*
 * Builds the sign-in progress body as a FrameLayout. The FrameLayout overlays a SignProgressView
 * for the current days with the empty horizontal dayRow from ProgressBarBuilder. The builder then
 * decides how the body's width is measured. It also acts as the first ViewProvider, supplying the
 * SignProgressView itself.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.widget.FrameLayout;

import com.c3733.sdk.core.helper.ChildEntry;
import com.c3733.sdk.core.helper.SizeParams;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewProvider;
import com.c3733.sdk.core.helper.ViewSpec;

/**
 * 签到内容构建器
 */
class SignBodyBuilder implements ViewBuilder, ViewProvider {
    final SignProgressBuilder builder;

    SignBodyBuilder(SignProgressBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        Context context = builder.row.context;
        // Both providers add to the same FrameLayout, so the progress view and the day row are
        // drawn on top of each other, in this order.
        ViewProvider[] providers = {this, new ProgressBarBuilder(SignBodyBuilder.this)};
        FrameLayout signBody = new FrameLayout(context);
        // The hashCode gives the frame a non-zero id for the lifetime of this view object.
        signBody.setId(signBody.hashCode());
        for (ViewProvider provider : providers) {
            if (provider != null) {
                ChildEntry entry = provider.provide();
                // A provider may return no params; the child is then added with the FrameLayout
                // defaults.
                if (entry.getParams() != null) {
                    signBody.addView(entry.getView(), entry.getParams());
                } else {
                    signBody.addView(entry.getView());
                }
            }
        }

        // 计算进度条宽度
        if (builder.row.panel.signedCount <= builder.row.panel.totalDays) {
            builder.row.panel.progress.measureDefault();
        } else {
            builder.row.panel.progress.measure(new ProgressWidthListener(this, signBody));
        }
        SizeParams bodyParam = new SizeParams();
        bodyParam.width = SizeParams.MATCH_PARENT;

        // 签到内容界面
        return new ViewSpec(signBody, bodyParam);
    }

    @Override
    public ChildEntry provide() {
        SignProgressView signView = new SignProgressView(builder.row.context, builder.row.panel.signInDays);
        // The height is 48 + 32 = 80 dip. The 16 dip side margins match the ones
        // ProgressBarBuilder gives dayRow, so the two overlaid layers line up horizontally.
        FrameLayout.LayoutParams signParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, builder.row.panel.dip(48 + 32));
        signParam.leftMargin = builder.row.panel.dip(16);
        signParam.rightMargin = builder.row.panel.dip(16);
        return new ChildEntry(signView, signParam);
    }
}
