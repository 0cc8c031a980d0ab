/*
 * Handles the response to a gift-list page request for GiftPanelView. On success it parses the
 * "list" array into CardInfo objects, updates the panel's counts, page index and footer, and
 * notifies the adapter. On an unsuccessful response or a failure it clears the list and counts and
 * shows a toast. Every path clears the panel's requesting flag and ends with refreshHeader, so the
 * header reflects the new counts.
 */
package com.c3733.sdk.core.ui.gift;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SignInListCallback extends ApiCallback {
    private GiftPanelView panel;
    /**
     * Mode 1 treats the response as a fresh first page that replaces the current list; other
     * values append to it.
     */
    private int loadMode;

    SignInListCallback(GiftPanelView panel, int loadMode) {
        this.panel = panel;
        this.loadMode = loadMode;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        panel.requesting = false;
        panel.listContainer.finishLoading();

        // Cards for which ShadowHookConfig.isNullOrEmpty(tag) holds are appended; the rest are inserted at the front, so they
        // show up in reverse of the order received.
        List<CardInfo> data = new LinkedList<>();
        if (response.isSuccess()) {
            try {
                JSONArray jArr = response.getJSONArray("list");
                // trueCount is read before the list is checked, so pendingCount is updated even
                // when the list comes back null.
                panel.pendingCount = response.getInt("trueCount");
                if (null != jArr) {
                    int len = jArr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = jArr.getJSONObject(i);
                        CardInfo card = new CardInfo(jo);

                        if (ShadowHookConfig.isNullOrEmpty(card.tag)) {
                            data.add(card);
                        } else {
                            data.add(0, card);
                        }
                    }

                    // For a fresh first page the old gifts and giftCount are dropped, and the hint
                    // is shown only when the new page holds cards.
                    if (loadMode == 1) {
                        panel.giftCount = 0;
                        panel.gifts.clear();
                        if (data.size() > 0) {
                            panel.setHintVisible(true);
                        } else {
                            panel.setHintVisible(false);
                        }
                    }
                    // notMetCount is added rather than assigned, so giftCount accumulates each
                    // appended page's count.
                    panel.giftCount += response.getInt("notMetCount");
                    if (data.size() > 0) {
                        panel.gifts.addAll(data);
                        // pageIndex advances only after a non-empty page, so the next load-more
                        // asks for the following page; an empty page leaves it unchanged.
                        panel.pageIndex++;
                        panel.listContainer.setNoMore(false);
                    } else {
                        // An empty first page only drops the loading footer, while an empty later
                        // page marks the end of the list.
                        if (loadMode == 1) {
                            panel.listContainer.removeLoadingFooter();
                        } else {
                            panel.listContainer.showNoMoreFooter();
                        }
                    }
                    panel.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A parse error stops processing, so the cards parsed so far in this response are
                // not added and the adapter is not notified.
                Logger.log(e);
                panel.requesting = false;
            }
        } else {
            panel.pendingCount = 0;
            panel.giftCount = 0;
            panel.gifts.clear();
            panel.setHintVisible(false);
            ShadowHookConfig.showToast(response.getMessage());
        }
        panel.requesting = false;
        panel.refreshHeader();
    }

    @Override
    public final void onFailure(int code, String msg) {
        panel.pendingCount = 0;
        panel.giftCount = 0;
        LoadingDialog.dismiss();
        panel.listContainer.finishLoading();
        ShadowHookConfig.showToast(msg);
        panel.setHintVisible(false);
        panel.requesting = false;
        panel.gifts.clear();
        panel.refreshHeader();
    }
}
