/*
 * Scrolls the coupon list to the first coupon whose remain is 0 and whose takeStatus is false,
 * then asks the panel to select it.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.View;

import com.c3733.sdk.core.bean.CouponEntity;

/**
 * 滚动到第一张符合条件的优惠券
 */
final class ScrollToUnusedClickListener implements View.OnClickListener {

    final CouponView page;

    ScrollToUnusedClickListener(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        if (page.coupons == null || page.coupons.isEmpty()) {
            return;
        }

        // 找优惠券
        int position = -1;
        int atPosition = 0;
        for (int i = 0; i < page.coupons.size(); i++) {
            CouponEntity coupon = (CouponEntity) page.coupons.get(i);
            if (coupon.remain == 0 && !coupon.takeStatus) {
                atPosition = i;
                position = i;
                break;
            }
        }

        // 滚动到该位置
        if (position != -1) {
            // 列表位置需加上表头数量
            position += page.listView.getHeaderCount();
            page.listView.getListView().setSelection(position);
            int finalAtPosition = atPosition;
            page.listView.post(new ScrollToPositionRunnable(this, finalAtPosition));
        }
    }
}
