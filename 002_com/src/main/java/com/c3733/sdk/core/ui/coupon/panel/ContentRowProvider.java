/*
 * Builds the right part of a coupon card's row. LayoutBuilder lays out the view from
 * DetailColumnProvider and then the one from ButtonRowFactory. Both get this provider so they can
 * reach its card and context.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;

final class ContentRowProvider implements ViewItemProvider {
    final CouponCard card;
    final Context       context;

    ContentRowProvider(CouponCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public final ViewItem provide() {
        LinearLayout layout = LayoutBuilder.build(this.context, 0, new ViewItemProvider[] {
                new DetailColumnProvider(this),
                new ButtonRowFactory(this) });
        ViewItem params = new ViewItem(layout, 0, -1, 3.0F);
        return params;
    }
}
