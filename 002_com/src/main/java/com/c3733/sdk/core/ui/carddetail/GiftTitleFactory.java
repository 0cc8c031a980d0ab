/*
 * Creates the title TextView for a GiftItemView and stores it straight into the row's titleText
 * field while building, which is how bind later finds it. It starts empty, stays on one line and
 * is cut with an end ellipsis. It fills the column width with a top margin of scale(18).
 */
package com.c3733.sdk.core.ui.carddetail;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.ui.PrizeCard;

final class GiftTitleFactory implements ViewBuilder {
    private GiftItemRowFactory rowBuilder;

    GiftTitleFactory(GiftItemRowFactory giftItemRowFactory) {
        this.rowBuilder = giftItemRowFactory;
    }

    @Override
    public final ViewItem build() {
        this.rowBuilder.itemView.titleText = PrizeCard.createGravityTextView(this.rowBuilder.itemView.getContext(), "", -13618117, Gravity.LEFT, true, this.rowBuilder.itemView.scale(24));
        this.rowBuilder.itemView.titleText.setSingleLine(true);
        this.rowBuilder.itemView.titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.rowBuilder.itemView.scale(18);
        return new ViewItem(this.rowBuilder.itemView.titleText, layoutParams);
    }
}
