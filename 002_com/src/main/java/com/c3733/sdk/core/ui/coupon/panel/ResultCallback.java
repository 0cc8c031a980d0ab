/*
 * Callback whose first argument must be a non-null Integer button code; only code 1 reloads the
 * current coupon page, and any other code does nothing.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;

/**
 * 回调结果为1时重新加载当前页
 */
final class ResultCallback implements TwoArgCallback {

    private CouponView page;

    ResultCallback(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onResult(Object arg0, Object arg1) {
        int button = (Integer) arg0;
        if (button == 1) {
            page.loadPage(page.pageIndex);
        }
    }
}
