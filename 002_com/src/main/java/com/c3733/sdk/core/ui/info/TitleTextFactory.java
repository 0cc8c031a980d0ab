/*
 * Creates a RebateItemView's left-aligned title view and stores it in the item's titleView field,
 * reached through the parent ItemRowFactory.
 */
package com.c3733.sdk.core.ui.info;

import android.text.TextUtils;
import android.view.Gravity;

import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;

final class TitleTextFactory implements ViewFactory {

    private ItemRowFactory owner;

    TitleTextFactory(ItemRowFactory parent) {
        owner = parent;
    }

    @Override
    public ViewResult create() {
        // Starts with empty text; bindItem sets the title later.
        owner.owner.titleView = PrizeCard.createGravityTextView(
                owner.context, "", 0xff30343b, Gravity.LEFT, true,
                owner.owner.getPixelWith750(28));
        // A single line ending in an ellipsis stops long titles from making the card taller.
        owner.owner.titleView.setEllipsize(TextUtils.TruncateAt.END);
        owner.owner.titleView.setMaxLines(1);
        return new ViewResult(owner.owner.titleView);
    }

}
