/*
 * Creates the first label in the exclusive-gift row: the exclusiveGift text, bold and red at
 * px(24), centred and wrapping its content. It is not clickable by itself, so taps on it fall
 * through to the whole row's listener.
 */
package com.c3733.sdk.core.widget;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class GiftLabelFactory implements ViewFactory {
    private ButtonRowFactory parent;

    GiftLabelFactory(ButtonRowFactory parent) {
        this.parent = parent;
    }

    @Override
    public ViewSpec create() {
        TextView textView = PrizeCard.createText(parent.context,
                LocaleStrings.svipExclusive, 0xFFFF6C5B,
                Gravity.CENTER, true, parent.owner.px(24));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return new ViewSpec(textView, -2, -2);
    }
}
