/*
 * Creates the tag view shown under the subtitle and stores it in RebateItemView.tagView through
 * the parent ItemRowFactory.
 */
package com.c3733.sdk.core.ui.info;

import android.view.Gravity;

import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;

final class TagTextFactory implements ViewFactory {

    private ItemRowFactory owner;

    TagTextFactory(ItemRowFactory parent) {
        owner = parent;
    }

    @Override
    public ViewResult create() {
        owner.owner.tagView = PrizeCard.createGravityTextView(owner.context, "",
                0xff93999f, Gravity.LEFT, false,
                owner.owner.getPixelWith750(22));
        // Same top padding as the subtitle but no line limit or ellipsis, so a long tag wraps onto
        // more lines.
        owner.owner.tagView.setPadding(0, owner.owner.getPixelWith750(16), 0, 0);
        return new ViewResult(owner.owner.tagView);
    }

}
