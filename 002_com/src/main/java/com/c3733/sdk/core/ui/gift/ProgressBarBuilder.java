/*
 * Supplies the second layer of the progress FrameLayout. It is a new horizontal LinearLayout with
 * no children, stored in panel.dayRow and inset by 16 dip on each side.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ChildEntry;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewProvider;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * 横向日期行构建器
 */
final class ProgressBarBuilder implements ViewProvider {
    private SignBodyBuilder body;

    ProgressBarBuilder(SignBodyBuilder body) {
        this.body = body;
    }

    @Override
    public final ChildEntry provide() {
        // Each build replaces panel.dayRow, so the panel always points at the row in the most
        // recently built body.
        body.builder.row.panel.dayRow = ViewUtils.createLinearLayout(body.builder.row.panel.getContext(),
                LinearLayout.HORIZONTAL, new ViewBuilder[0]);
        FrameLayout.LayoutParams dayParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins equal the SignProgressView margins in SignBodyBuilder.provide, so anything
        // placed in this row aligns with the progress view beneath it.
        dayParam.leftMargin = body.builder.row.panel.dip(16);
        dayParam.rightMargin = body.builder.row.panel.dip(16);
        return new ChildEntry(body.builder.row.panel.dayRow, dayParam);
    }
}
