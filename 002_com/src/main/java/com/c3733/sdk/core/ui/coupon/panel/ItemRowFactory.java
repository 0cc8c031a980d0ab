/*
 * Builds one horizontal wrap-content row of three card controls, in this order: the claim button
 * from MinEmsTextFactory, the claim-voucher pill from ActionButtonFactory and the expand row from
 * ExpansionRowFactory. Each child reaches the card through owner.owner.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;

final class ItemRowFactory implements ViewFactory {
    final ButtonRowFactory owner;

    ItemRowFactory(ButtonRowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        LinearLayout wrapper = LayoutBuilder.buildLinearLayout(owner.owner.context,
                LinearLayout.HORIZONTAL,
                new ViewFactory[]{new MinEmsTextFactory(this),
                        new ActionButtonFactory(this),
                        new ExpansionRowFactory(this)});
        return new ViewPair(wrapper, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
