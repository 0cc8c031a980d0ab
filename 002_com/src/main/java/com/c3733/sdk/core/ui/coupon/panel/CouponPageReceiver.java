/*
 * Reloads CouponPageView from page 1 on any broadcast it receives, without reading the intent; the
 * view creates and registers it on attach and unregisters it on detach.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 */
final class CouponPageReceiver extends BroadcastReceiver {

    private CouponPageView owner;

    CouponPageReceiver(CouponPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
