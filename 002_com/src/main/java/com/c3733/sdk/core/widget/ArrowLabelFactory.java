/*
 * Creates the last label in the exclusive-gift row: grey bold text at px(24) followed by an arrow
 * icon loaded by name through ResourceUtil. setCompoundDrawables uses the drawable's own bounds,
 * so setBounds to 12 by 16 px must come first or the icon has no size; a 6 px gap separates icon
 * and text.
 */
package com.c3733.sdk.core.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class ArrowLabelFactory implements ViewFactory {
    private ButtonRowFactory parent;

    ArrowLabelFactory(ButtonRowFactory parent) {
        this.parent = parent;
    }

    @Override
    public ViewSpec create() {
        TextView textView = PrizeCard.createText(parent.context,
                LocaleStrings.claimExclusiveGift,
                0xFF93999F,
                Gravity.CENTER, true, parent.owner.px(24));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Drawable da = ResourceUtil.getDrawable("get_exclusive_gift_pack_arrow");
        da.setBounds(0, 0, parent.owner.px(12), parent.owner.px(16));
        textView.setCompoundDrawablePadding(parent.owner.px(6));
        textView.setCompoundDrawables(null, null, da, null);
        return new ViewSpec(textView, -2, -2);
    }
}
