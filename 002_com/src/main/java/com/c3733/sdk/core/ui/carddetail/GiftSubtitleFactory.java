/*
 * Creates the second line of the text column and assigns it to the row's subtitleText, where bind
 * later puts the formatted gift code. It starts empty at text size scale(20), stays on one line
 * and is cut with an end ellipsis.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.ui.PrizeCard;

final class GiftSubtitleFactory implements ViewBuilder {
    private GiftItemRowFactory rowBuilder;

    GiftSubtitleFactory(GiftItemRowFactory giftItemRowFactory) {
        this.rowBuilder = giftItemRowFactory;
    }

    @Override
    public final ViewItem build() {
        this.rowBuilder.itemView.subtitleText = PrizeCard.createGravityTextView(this.rowBuilder.itemView.getContext(), "", -13618117, Gravity.LEFT, false, this.rowBuilder.itemView.scale(20));
        this.rowBuilder.itemView.subtitleText.setSingleLine(true);
        this.rowBuilder.itemView.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The scale(16) top margin separates it from the title, and the scale(18) bottom margin
        // mirrors the title's scale(18) top margin, giving the row balanced vertical spacing.
        layoutParams.topMargin = this.rowBuilder.itemView.scale(16);
        layoutParams.bottomMargin = this.rowBuilder.itemView.scale(18);
        return new ViewItem(this.rowBuilder.itemView.subtitleText, layoutParams);
    }
}
