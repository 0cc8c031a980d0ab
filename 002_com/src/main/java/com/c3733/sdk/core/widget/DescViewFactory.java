/*
 * Creates the header's description text and stores it in owner.descText. A width of 0 with weight
 * 1 makes it take whatever width the title and the exclusive-gift row leave, and it is cut to one
 * line with an ellipsis, so a long groupDesc never pushes the gift row off the header.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.ui.PrizeCard;

final class DescViewFactory implements ViewFactory {
    private Context context;
    private CardItemView owner;

    DescViewFactory(CardItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewSpec create() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        owner.descText = PrizeCard.createText(context,
                "", 0xFF93999F,
                Gravity.LEFT, false, owner.px(20));
        owner.descText.setMaxLines(1);
        owner.descText.setEllipsize(TextUtils.TruncateAt.END);
        return new ViewSpec(owner.descText, params);
    }
}
