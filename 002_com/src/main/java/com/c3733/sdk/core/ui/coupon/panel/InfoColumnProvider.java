/*
 * Builds the left column of a coupon card. LayoutBuilder places the price view from
 * TitleViewProvider and then the minimum-spend view from SubtitleViewProvider. Both reach the card
 * and context through this provider's fields.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;

final class InfoColumnProvider implements ViewItemProvider {
    final CouponCard card;
    final Context       context;

    InfoColumnProvider(CouponCard card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public final ViewItem provide() {
        LinearLayout layout = LayoutBuilder.build(context, 1, new ViewItemProvider[] {
                new TitleViewProvider(this), new SubtitleViewProvider(this) });
        ViewItem params = new ViewItem(layout, 0, -1, 1.0F);
        return params;
    }
}
