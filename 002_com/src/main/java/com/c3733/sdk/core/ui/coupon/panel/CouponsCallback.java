/*
 * Handles the banner request sent by CouponView.requestCoupons. A valid BannerEntity parsed from
 * the response goes to applyBanner. A failure or an invalid response only makes the view tidy its
 * list headers through updateListView.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.bean.BannerEntity;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class CouponsCallback extends ApiCallback {
    private CouponView view;

    CouponsCallback(CouponView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int code, String msg) {
        view.updateListView();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        BannerEntity data = new BannerEntity(response);
        if (data.isValid()) {
            view.applyBanner(data.banner);
        }
        else {
            view.updateListView();
        }
    }
}
