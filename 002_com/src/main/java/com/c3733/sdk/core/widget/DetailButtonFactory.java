/*
 * Creates the link button shared with the primary button in the card's right-side group and stores
 * it in owner.linkButton. It is a fixed 96 by 54 px green pill with white text, hidden at first,
 * and bindItem shows it only when the bound item has a link; its tap opens that link through
 * CardItemView.onClick.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class DetailButtonFactory implements ViewFactory {
    private CardItemView owner;
    private Context context;

    DetailButtonFactory(CardItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewSpec create() {
        owner.linkButton = PrizeCard.createLabel(context,
                LocaleStrings.joinGroup, Color.WHITE, owner.px(26));
        owner.linkButton.setBackgroundDrawable(DrawableUtils.roundRect(
                0xFF3CD279, owner.px(28)));
        owner.linkButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(owner.px(96), owner.px(54));
        return new ViewSpec(owner.linkButton, params);
    }
}
