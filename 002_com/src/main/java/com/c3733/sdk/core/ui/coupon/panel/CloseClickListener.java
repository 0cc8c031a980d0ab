/*
 * Click handler that calls close on the CouponView it was built with, whichever view was clicked.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.View;

/**
 * 点击后执行宿主的关闭动作
 */
final class CloseClickListener implements View.OnClickListener {

    private CouponView page;

    CloseClickListener(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.close();
    }
}
