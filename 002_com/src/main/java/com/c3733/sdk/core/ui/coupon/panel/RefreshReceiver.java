/*
 * Broadcast receiver that reloads the coupon panel's current page on any broadcast it receives;
 * the intent's action and extras are not inspected.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，收到广播时刷新列表
 */
final class RefreshReceiver extends BroadcastReceiver {

    private CouponView page;

    RefreshReceiver(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        page.loadPage(page.pageIndex);
    }
}
