package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One page of the coupon panel (fetchCouponPage): the coupons, usable and expired counts, and
 * whether the notice header is hidden.
 */
public class CouponListResult {

    public List<CouponEntity> coupons = new ArrayList<>();
    public int count;
    public int expiredCount;
    public boolean hideNotice;

    public CouponListResult(ApiResponse response) {
        JSONArray list = response.getJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                if (list.optJSONObject(i) != null) {
                    coupons.add(new CouponEntity(list.optJSONObject(i)));
                }
            }
        }
        count = response.getInt("count");
        expiredCount = response.getInt("expired_count");
        hideNotice = response.getInt("hide_notice") == 1;
    }
}
