/*
 * Builds the text column of a GiftItemView row. It is a layout made with orientation 1 holding the
 * title and then the subtitle, whose factories reach the row through itemView. Zero width with
 * weight 1 gives the column all the width the button leaves, plus a toPixels(14) left margin.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewUtils;

final class GiftItemRowFactory implements ViewBuilder {
    final GiftItemView itemView;

    GiftItemRowFactory(GiftItemView giftItemView) {
        this.itemView = giftItemView;
    }

    @Override
    public final ViewItem build() {
        LinearLayout column = ViewUtils.createLinearLayout(this.itemView.getContext(), 1, new ViewBuilder[]{new GiftTitleFactory(this), new GiftSubtitleFactory(this)});
        column.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.leftMargin = this.itemView.toPixels(14.0f);
        return new ViewItem(column, layoutParams);
    }
}
