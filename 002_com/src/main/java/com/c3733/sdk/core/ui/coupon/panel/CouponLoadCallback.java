/*
 * Applies a coupon-list response to CouponView's shared state: the coupons list, the counts, the
 * loading flag, an optional notice header, list versus hint visibility, and the action button.
 * Both failure paths clear the data, hide the list and show a tap-to-retry hint. Every path ends
 * with updateActionButton so the button matches the final state.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.text.TextUtils;
import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CouponListResult;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * 优惠券加载回调
 */
final class CouponLoadCallback extends ApiCallback {

    private CouponView page;
    /** 加载模式 */
    private int loadMode;

    CouponLoadCallback(CouponView page, int loadMode) {
        this.page = page;
        this.loadMode = loadMode;
    }

    @Override
    public final void onFailure(int code, String message) {
        // A transport failure resets the count and the list; the hint combines the server message
        // with a retry line.
        page.couponCount = 0;
        page.coupons.clear();

        page.loading = false;
        page.setUnusedVisible(false);
        if (!TextUtils.isEmpty(message)) {
            ShadowHookConfig.showToast(message);
        }
        page.listView.finishLoading();
        page.listView.setVisibility(View.INVISIBLE);
        page.hintView.setVisibility(View.VISIBLE);
        page.hintView.setText(message + "\n" + LocaleStrings.tapToRetry);

        page.updateActionButton();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        page.loading = false;
        page.listView.finishLoading();

        if (response.isSuccess()) {
            // Cleared before the refill so that a reload never duplicates entries.
            page.coupons.clear();

            CouponListResult cr = new CouponListResult(response);
            page.couponCount = cr.count;
            page.expiredCount = cr.expiredCount;
            if (cr.coupons != null && !cr.coupons.isEmpty()) {
                page.coupons.addAll(cr.coupons);
            }
            // Mode 0 adds the plain notice header unless the server hides it. Any other mode adds
            // the SVIP-styled header only while coupons exist, and removes it when there are none.
            if (loadMode == 0) {
                if (!cr.hideNotice && !ShadowHookConfig.isDebugMode()) {
                    // Checking the header count keeps repeated loads from stacking a second notice
                    // header.
                    if (page.listView.getHeaderCount() == 0) {
                        page.showNotice = true;
                        page.listView.addHeader(page.loadingView);
                        page.loadingView.setSvip(false);
                    }
                }
            } else {
                if (!ShadowHookConfig.isDebugMode()) {
                    if (page.coupons != null && page.coupons.size() > 0) {
                        if (page.listView.getHeaderCount() == 0) {
                            page.showNotice = true;
                            page.listView.addHeader(page.loadingView);
                            page.loadingView.setSvip(true);
                        }
                    } else {
                        if (page.listView.getHeaderCount() > 0) {
                            if (page.loadingView != null) {
                                page.listView.removeHeader(page.loadingView);
                                page.showNotice = false;
                            }
                        }
                    }
                }
            }
            page.adapter.notifyDataSetChanged();
            page.hintView.setVisibility(View.INVISIBLE);
            page.listView.setVisibility(View.VISIBLE);

            // The unused-coupon control is shown only when at least one coupon was loaded.
            if (page.coupons != null && page.coupons.size() > 0) {
                page.setUnusedVisible(true);
            } else {
                page.setUnusedVisible(false);
            }
        } else {
            page.couponCount = 0;
            page.coupons.clear();

            page.setUnusedVisible(false);
            page.listView.setVisibility(View.INVISIBLE);
            page.hintView.setVisibility(View.VISIBLE);
            String text = response.getMessage();
            // Only a null message falls back to the retry line; an empty message leaves the hint
            // blank.
            if (text == null) {
                text = "\n" + LocaleStrings.tapToRetry;
            }
            page.hintView.setText(text);
        }
        page.updateActionButton();
    }
}
