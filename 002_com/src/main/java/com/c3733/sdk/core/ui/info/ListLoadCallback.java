/*
 * Applies the result of one loadRecords request to a ListPageView. The mode is the page number
 * that was requested, so a result for page 1 replaces the items and later pages are appended. On
 * success it parses the data array into AgreementLinks, advances page only when rows came back,
 * and notifies the shared adapter. On failure it hides the list and shows the message followed by
 * a retry hint.
 */
package com.c3733.sdk.core.ui.info;

import android.text.TextUtils;
import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListLoadCallback extends ApiCallback {

    private ListPageView owner;
    private int mode;

    ListLoadCallback(ListPageView owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onFailure(int code, String t) {
        // 数据加载失败回调
        if (!TextUtils.isEmpty(t)) {
            ShadowHookConfig.showToast(t);
        }
        owner.list.finishLoading();
        owner.list.setVisibility(View.INVISIBLE);
        owner.emptyText.setVisibility(View.VISIBLE);
        // The retry hint goes on a new line, and tapping emptyText reloads page 1 through
        // ListPageView.onClick.
        owner.emptyText.setText((TextUtils.isEmpty(t) ? "" : t + "\n") + LocaleStrings.tapToRetry);

    }

    @Override
    public final void onSuccess(ApiResponse resp) {
        // 数据加载成功回调
        owner.list.finishLoading();
        owner.emptyText.setVisibility(View.INVISIBLE);
        owner.list.setVisibility(View.VISIBLE);
        // Rows are collected here first, so a JSONException partway through parsing leaves
        // owner.items and page untouched.
        List<AgreementLinks> list = new ArrayList<>();
        if (resp.isSuccess()) {
            // 解析数据
            try {
                JSONArray array = new JSONArray(new JSONObject(resp.getRaw()).optString("data"));
                int count = array.length();
                for (int i = 0; i < count; i++) {
                     list.add(new AgreementLinks(array.getJSONObject(i)));
                }
                // The existing items are cleared only once the whole array has parsed.
                if (mode == 1) {
                    owner.items.clear();
                }
                // An empty result leaves page unchanged. A first page with no rows calls
                // removeLoadingFooter, and a later page calls showNoMoreFooter.
                if (list.size() > 0) {
                    // 还有新数据可以加载
                    owner.items.addAll(list);
                    owner.page++;
                    owner.list.setNoMore(false);
                } else {
                    // 没有新数据可以加载
                    if (mode == 1) {
                        owner.list.removeLoadingFooter();
                    } else {
                        owner.list.showNoMoreFooter();
                    }
                }
                owner.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Logger.logError(e);
            }
        } else {
            // 数据加载异常
            ShadowHookConfig.showToast(resp.getMessage());
        }
    }
}
