/*
 * Applies one coupon-page response to CouponPageView for the page it was created with. A failure
 * hides the list and shows the message with a retry hint. A success hides the retry text and
 * merges the parsed CouponEntity objects into the owner's items.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券列表数据回调
 */
final class CouponPageCallback extends ApiCallback {

    /**
     * Compared with 1, not with owner.page, to choose between replacing the items and appending to
     * them.
     */
    private int page;
    private CouponPageView owner;

    CouponPageCallback(CouponPageView owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
        }
        owner.recyclerView.finishLoading();
        owner.recyclerView.setVisibility(View.INVISIBLE);
        // The retry text takes the list's place, and tapping it reloads page 1 through
        // CouponPageView.onClick.
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.emptyView.setText(msg + "\n" + LocaleStrings.tapToRetry);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.recyclerView.finishLoading();
        // Any reply, even one whose isSuccess is false, hides the retry text and shows the list.
        owner.emptyView.setVisibility(View.INVISIBLE);
        owner.recyclerView.setVisibility(View.VISIBLE);
        List<CouponEntity> items = new ArrayList<>();
        if (response.isSuccess()) {
            try {
                JSONArray arr = response.getJsonArray("list");
                if (arr != null) {
                    int size = arr.length();
                    for (int i = 0; i < size; i++) {
                        CouponEntity item = new CouponEntity(arr.getJSONObject(i));
                        items.add(item);
                    }
                    // Page 1 clears the items first, so a refresh with no results leaves an empty
                    // list.
                    if (page == 1) {
                        owner.items.clear();
                    }
                    if (items.size() > 0) {
                        owner.items.addAll(items);
                        // Advanced only on a non-empty page; for example, a page 1 with 20 entries
                        // sets page to 2 for the next load-more.
                        owner.page++;
                        owner.recyclerView.setNoMore(false);
                    } else {
                        if (page == 1) {
                            owner.recyclerView.removeLoadingFooter();
                        } else {
                            owner.recyclerView.showNoMoreFooter();
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A parse error stops before any merge, so items stay as they were.
                Logger.log(e);
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
