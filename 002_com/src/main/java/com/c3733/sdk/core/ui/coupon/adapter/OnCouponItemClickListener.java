package com.c3733.sdk.core.ui.coupon.adapter;

import com.c3733.sdk.core.bean.CouponEntity;

/**
 * 优惠券项点击事件监听器
 */
public interface OnCouponItemClickListener {
    /**
     * 点击事件发生了
     *
     * @param coupon 优惠券
     * @param mode 优惠券显示模式
     */
    void onItemClick(CouponEntity coupon, int mode);
}
