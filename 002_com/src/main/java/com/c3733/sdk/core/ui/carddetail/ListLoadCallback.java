/*
 * Applies one page of cards from a list request to a CardListPage. It parses the "list" array,
 * merges the cards into the page's list, updates the footers and the page counter, and tells
 * resultCallback whether a reload produced any cards. mode 1 is a reload that replaces the
 * existing cards; any other mode appends to them.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.gift.SignInBannerView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

final class ListLoadCallback extends ApiCallback {
    private CardListPage owner;
    private int mode;

    ListLoadCallback(CardListPage owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * A failed request ends the loading state, shows the message, reports false, and removes the
     * banner footer if one was created.
     */
    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        this.owner.listView.finishLoading();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
        if (this.owner.resultCallback != null) {
            this.owner.resultCallback.onCallback(Boolean.FALSE);
        }

        if (this.owner.headerView != null) {
            this.owner.listView.removeFooter(this.owner.headerView);
        }

    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        this.owner.listView.finishLoading();
        List loaded = new LinkedList();
        if (response.isSuccess()) {
            // If the reply has no list array, the cards, the page counter and the adapter are left
            // untouched; only the loading state has been ended above.
            JSONArray array = response.getArray("list");
            if (array != null) {
                int length = array.length();

                int i;
                for (i = 0; i < length; ++i) {
                    CardInfo card = new CardInfo(array.optJSONObject(i));
                    // tagged cards go to the front of the page
                    if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(card.topTag)) {
                        loaded.add(card);
                    } else {
                        // Each tagged card is inserted at index 0, so tagged cards come out in
                        // reverse order: A (tagged), B, C (tagged) gives C, A, B.
                        loaded.add(0, card);
                    }
                }

                if (this.mode == 1) {
                    // Cleared before the new cards are added below, so after a reload the list
                    // holds only this page.
                    this.owner.cards.clear();
                    if (loaded.size() > 0) {
                        // The gift banner is added only when the footer count is exactly 1 (the
                        // load-more footer), so repeated reloads do not stack it.
                        if (this.owner.listView.getFooterCount() == 1) {
                            this.owner.headerView = new SignInBannerView(this.owner.getContext());
                            this.owner.headerView.setPadding(this.owner.getPixelWith750(20), this.owner.getPixelWith750(30), this.owner.getPixelWith750(20), 0);
                            this.owner.listView.addFooter(this.owner.headerView);
                            this.owner.listView.reattachFooter();
                        }

                        // resultCallback gets true only from a reload that returned cards. An
                        // appended page with cards does not call it at all.
                        if (this.owner.resultCallback != null) {
                            this.owner.resultCallback.onCallback(Boolean.TRUE);
                        }
                    } else {
                        if (this.owner.headerView != null) {
                            this.owner.listView.removeFooter(this.owner.headerView);
                        }

                        if (this.owner.resultCallback != null) {
                            this.owner.resultCallback.onCallback(Boolean.FALSE);
                        }
                    }
                }

                // page advances only for a non-empty page, so it counts pages that actually
                // delivered cards.
                if (loaded.size() > 0) {
                    this.owner.cards.addAll(loaded);
                    ++this.owner.page;
                    this.owner.listView.setNoMore(false);
                } else if (this.mode == 1) {
                    this.owner.listView.removeLoadingFooter();
                } else {
                    this.owner.listView.showNoMoreFooter();
                }

                this.owner.adapter.notifyDataSetChanged();
            }
        } else {
            if (this.owner.headerView != null) {
                this.owner.listView.removeFooter(this.owner.headerView);
            }

            if (this.owner.resultCallback != null) {
                this.owner.resultCallback.onCallback(Boolean.FALSE);
            }

            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }

    }
}
