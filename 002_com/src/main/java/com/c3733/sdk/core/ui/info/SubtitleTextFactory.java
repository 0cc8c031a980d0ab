/*
 * Creates the subtitle view and stores it in RebateItemView.subtitleView through the parent
 * ItemRowFactory, then returns it for the text column.
 */
package com.c3733.sdk.core.ui.info;

import android.text.TextUtils;
import android.view.Gravity;

import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;

final class SubtitleTextFactory implements ViewFactory {

    private ItemRowFactory owner;

    SubtitleTextFactory(ItemRowFactory parent) {
        owner = parent;
    }

    @Override
    public ViewResult create() {
        owner.owner.subtitleView = PrizeCard.createGravityTextView(owner.context, "",
                0xff93999f, Gravity.LEFT, false,
                owner.owner.getPixelWith750(22));
        // The top padding spaces the subtitle from the title. bindItem hides the view when the
        // subtitle is empty, so the gap goes with it.
        owner.owner.subtitleView.setPadding(0, owner.owner.getPixelWith750(16), 0, 0);
        // Limited to one ellipsized line, like the title.
        owner.owner.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        owner.owner.subtitleView.setMaxLines(1);
        return new ViewResult(owner.owner.subtitleView);
    }

}
