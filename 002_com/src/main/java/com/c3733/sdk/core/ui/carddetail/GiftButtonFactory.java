/*
 * Creates the row's action button with the receiveText label, stores it in actionButton and
 * returns it wrap-width and scale(52) tall. It starts in the filled, not-received style, which
 * bind and onClick replace later.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.view.Gravity;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class GiftButtonFactory implements ViewBuilder {
    private GiftItemView itemView;

    GiftButtonFactory(GiftItemView giftItemView) {
        this.itemView = giftItemView;
    }

    @Override
    public final ViewItem build() {
        this.itemView.actionButton = PrizeCard.createGravityTextView(this.itemView.getContext(), LocaleStrings.claim, -1, Gravity.CENTER, true, this.itemView.scale(20));
        // The corner radius equals the button height, scale(52), so the ends are fully rounded.
        this.itemView.actionButton.setBackgroundDrawable(DrawableUtils.roundRect(-14889324, (float) this.itemView.scale(52)));
        this.itemView.actionButton.setPadding(this.itemView.scale(28), 0, this.itemView.scale(28), 0);
        ViewItem item = new ViewItem(this.itemView.actionButton, -2, this.itemView.scale(52));
        // END | CENTER_VERTICAL puts the button at the row's end and centres it vertically, with a
        // scale(24) gap on its right.
        item.getLayoutParams().gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        item.getLayoutParams().rightMargin = this.itemView.scale(24);
        return item;
    }
}
