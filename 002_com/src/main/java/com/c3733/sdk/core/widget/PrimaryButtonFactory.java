/*
 * Creates the right-side claim/copy button and stores it in owner.primaryButton. It is 56 px tall
 * with a 32 px top margin and at least 4 ems wide. The text colour given to createLabel is
 * replaced with white at once, and the background is left for bindItem to set.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class PrimaryButtonFactory implements ViewFactory {
    private CardItemView owner;
    private Context context;

    PrimaryButtonFactory(CardItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewSpec create() {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, owner.px(56));
        owner.primaryButton = PrizeCard.createLabel(context, LocaleStrings.claim, 0xFFE8ECF3, owner.px(26));

        owner.primaryButton.setTextColor(Color.WHITE);
        owner.primaryButton.setMinEms(4);
        params.topMargin = owner.px(32);
        return new ViewSpec(owner.primaryButton, params);
    }
}
