/*
 * Creates the action button on the right of a RebateItemView, stores it in actionButton, and
 * returns it with a fixed height and a left margin.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;
import com.c3733.sdk.core.res.LocaleStrings;

final class ActionButtonFactory implements ViewFactory {

    private RebateItemView owner;
    private Context context;

    ActionButtonFactory(RebateItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewResult create() {
        // The colours passed here are replaced straight away by setButtonStyle(false) below. The
        // claim text stays until bindItem runs.
        owner.actionButton = PrizeCard.createGradientButton(context, 0xff3cd279,
                0xff3cd279, Color.WHITE, owner.getPixelWith750(24),
                LocaleStrings.claim);
        owner.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaledSize(24));
        owner.actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A minimum of 5 ems keeps short labels from shrinking the button.
        owner.actionButton.setMinEms(5);
        // Needs owner.actionButton to be assigned first, as it is above.
        owner.setButtonStyle(false);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, owner.getPixelWith750(56));
        // The margin keeps the button apart from the text column beside it.
        layoutParams.leftMargin = owner.getPixelWith750(20);
        return new ViewResult(owner.actionButton, layoutParams);
    }

}
