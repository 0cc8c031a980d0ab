/*
 * Click handler for one coupon row. It passes the row's entity and the adapter's displayMode, read
 * at click time, to the adapter's item listener when one is set.
 */
package com.c3733.sdk.core.ui.coupon.adapter;

import android.view.View;

import com.c3733.sdk.core.bean.CouponEntity;

final class CouponItemClickListener implements View.OnClickListener {

    private CouponAdapter adapter;
    private CouponEntity item;

    CouponItemClickListener(CouponAdapter adapter, CouponEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(item, adapter.displayMode);
        }
    }
}
