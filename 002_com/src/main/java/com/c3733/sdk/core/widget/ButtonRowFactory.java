/*
 * Builds the exclusive-gift row for CardItemView's header from three children in order: a red
 * label, a thin divider and a grey label with an arrow. The row is stored in owner.giftButtonRow
 * and starts hidden; bindItem shows it only for "23" items while the VIP flag is off. Its child
 * factories read context and owner through this instance's package fields, and taps go to
 * ButtonRowClickListener.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.helper.ViewUtils;

final class ButtonRowFactory implements ViewFactory {
    final CardItemView owner;
    final Context context;

    ButtonRowFactory(CardItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewSpec create() {
        owner.giftButtonRow = ViewUtils.createLinear(context, LinearLayout.HORIZONTAL,
                new ViewFactory[]{
                        new GiftLabelFactory(this),
                        new DividerFactory(this),
                        new ArrowLabelFactory(this)
                }
        );
        owner.giftButtonRow.setPadding(0, 0, owner.px(24), 0);
        owner.giftButtonRow.setVisibility(View.GONE);
        owner.giftButtonRow.setOnClickListener(new ButtonRowClickListener(this));
        return new ViewSpec(owner.giftButtonRow, -2, -2);
    }
}
