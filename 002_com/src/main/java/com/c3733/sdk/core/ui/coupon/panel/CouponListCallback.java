/*
 * Handles one coupon-list response for CouponListView, for the page it was created with. A failure
 * hides the list. A success parses the list array into CouponItem objects and merges them into the
 * owner's shared items.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.model.CouponItem;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券列表数据回调
 */
final class CouponListCallback extends ApiCallback {

    /**
     * The page this request asked for, fixed when the callback is built; it is compared with 1,
     * not with owner.page, which other requests may have changed since.
     */
    private int page;
    private CouponListView owner;

    CouponListCallback(CouponListView owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
        }
        // A failure leaves items untouched but hides the list as INVISIBLE, so it still keeps its
        // space.
        owner.recyclerView.finishLoading();
        owner.recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.recyclerView.finishLoading();
        owner.recyclerView.setVisibility(View.VISIBLE);
        List<CouponItem> items = new ArrayList<>();
        if (response.isSuccess()) {
            try {
                JSONArray arr = response.getJsonArray("list");
                if (arr != null) {
                    int size = arr.length();
                    for (int i = 0; i < size; i++) {
                        CouponItem item = new CouponItem(arr.getJSONObject(i));
                        items.add(item);
                    }
                    // Page 1 replaces the data. Because the clear happens before the empty check,
                    // an empty first page leaves the list empty.
                    if (page == 1) {
                        owner.items.clear();
                    }
                    if (items.size() > 0) {
                        owner.items.addAll(items);
                        // Only a non-empty page advances owner.page, so the next load-more asks
                        // for the page after it; for example, page 2 with 10 items sets page to 3.
                        owner.page++;
                        owner.recyclerView.setNoMore(false);
                    } else {
                        // An empty result calls removeLoadingFooter on the first page and showNoMoreFooter on any
                        // later page.
                        if (page == 1) {
                            owner.recyclerView.removeLoadingFooter();
                        } else {
                            owner.recyclerView.showNoMoreFooter();
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A bad element stops parsing partway through the array; nothing has been merged
                // yet, because the merge comes after the loop.
                Logger.log(e);
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
