/*
 * Parses one page of records for RecordListView and merges it into the list's shared state. The
 * JSON keys "a", "b", "c" and "d" fill id, price, title and createTime, "game_name" fills remark,
 * and "closed" equal to 1 sets closed. A response for page 1 replaces the list; later pages
 * append. A non-empty page advances listView.page, and an empty one changes the list's loading
 * state instead. The position is reset on every outcome.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PageCallback extends ApiCallback {
    private RecordListView listView;
    /**
     * Holds the page number this request was for; 1 means a refresh.
     */
    private int loadType;

    PageCallback(RecordListView listView, int loadType) {
        this.listView = listView;
        this.loadType = loadType;
    }

    @Override
    public final void onFailure(int errcode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
        }

        listView.refreshLayout.finishLoading();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // The position is reset before parsing, so it also happens when the body is not successful
        // or fails to parse.
        listView.refreshLayout.finishLoading();
        // Rows are collected in a separate list first, so a parse error partway through leaves
        // listView.records unchanged.
        List<PayRecord> records = new ArrayList<>();
        if (response.isSuccess()) {
            try {
                JSONArray array = new JSONArray(new JSONObject(response.getRaw()).optString("data"));
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    PayRecord record = new PayRecord();
                    record.id = object.optString("a");
                    record.price = object.optString("b");
                    record.title = object.optString("c");
                    record.createTime = object.optString("d");
                    record.remark = object.optString("game_name");
                    record.closed = object.optInt("closed") == 1;
                    records.add(record);
                }

                // The old rows are cleared only after the whole array has parsed. A refresh that
                // returns nothing still empties the list.
                if (loadType == 1) { // 刷新
                    listView.records.clear();
                }
                // Only a non-empty page moves page forward. For example, after a reload page 1
                // holds rows, page becomes 2, and the next load-more asks for page 2.
                if (records.size() > 0) {
                    listView.records.addAll(records);
                    listView.page++;
                    listView.refreshLayout.setNoMore(false);
                } else {
                    // An empty result calls removeLoadingFooter on a refresh and showNoMoreFooter on a later
                    // page; page stays unchanged either way.
                    if (loadType == 1) {
                        listView.refreshLayout.removeLoadingFooter();
                    } else {
                        listView.refreshLayout.showNoMoreFooter();
                    }
                }
                listView.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.logException(e);
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.dataError);
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
