/*
 * Applies one page reply to a GiftListPanel. Both outcomes first close the loading dialog and
 * reset the list position. A successful reply's "list" entries become CardInfo objects. Page 1
 * replaces the panel's gifts, later pages append to them, and only a non-empty page advances
 * panel.page.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

final class GiftListCallback extends ApiCallback {
    private GiftListPanel panel;
    private int page;

    GiftListCallback(GiftListPanel giftListPanel, int page) {
        this.panel = giftListPanel;
        this.page = page;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        this.panel.listView.finishLoading();
        ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        LoadingDialog.dismiss();
        this.panel.listView.finishLoading();
        // Entries are gathered per page, so the tag ordering applies only within this page. For
        // example, A, B(tagged), C, D(tagged) becomes D, B, A, C.
        List linkedList = new LinkedList();
        if (apiResponse.isSuccess()) {
            JSONArray array = apiResponse.getJsonArray("list");
            if (array != null) {
                int length = array.length();
                int i = 0;
                while (i < length) {
                    CardInfo cardInfo = new CardInfo(array.optJSONObject(i));
                    // Entries carrying a tag are placed at the front.
                    if (ShadowHookConfig.isNullOrEmpty(cardInfo.tag)) {
                        linkedList.add(cardInfo);
                    } else {
                        linkedList.add(0, cardInfo);
                    }
                    i++;
                }
                // Page 1 clears the list even when it returns no entries, so an empty first reply
                // leaves an empty list. This happens only when "list" is present.
                if (this.page == 1) {
                    this.panel.gifts.clear();
                }
                // A non-empty page calls setNoMore(false). An empty page 1 calls removeLoadingFooter
                // and an empty later page calls showNoMoreFooter.
                if (linkedList.size() > 0) {
                    this.panel.gifts.addAll(linkedList);
                    this.panel.page++;
                    this.panel.listView.setNoMore(false);
                } else if (this.page == 1) {
                    this.panel.listView.removeLoadingFooter();
                } else {
                    this.panel.listView.showNoMoreFooter();
                }
                this.panel.adapter.notifyDataSetChanged();
            }
        } else {
            // A reply that isn't a success only shows its message, leaving gifts, page and the
            // list state unchanged.
            ShadowHookConfig.showToast(apiResponse.getMessage());
        }
    }
}
