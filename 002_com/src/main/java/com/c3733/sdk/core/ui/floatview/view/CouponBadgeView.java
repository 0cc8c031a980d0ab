package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Red dot on the floating icon, shown when the offered coupon is a voucher (type 1).
 */
public final class CouponBadgeView extends View {

    public CouponBadgeView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff3b30);
        setBackgroundDrawable(dot);
        setVisibility(GONE);
    }

    public void setCouponType(int type) {
        setVisibility(type == 1 ? VISIBLE : GONE);
    }
}
