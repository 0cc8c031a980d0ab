/*
 * Applies a feedback page response to RebateListView. A failure hides the list and shows the error
 * plus the empty hint on emptyView. A success shows the list, replaces items on page 1 or appends
 * them on later pages, and advances page when items came back. It also reports this page's item
 * count to countListener.
 */
package com.c3733.sdk.core.ui.info;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.FeedbackItem;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class FeedbackListCallback extends ApiCallback {

    private RebateListView owner;
    /**
     * The page this request asked for, not owner.page.
     */
    private int page;

    FeedbackListCallback(RebateListView owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(errMsg);
        }
        owner.recyclerView.finishLoading();
        owner.recyclerView.setVisibility(View.INVISIBLE);
        owner.emptyView.setVisibility(View.VISIBLE);
        // The error message, if any, goes above the hint, separated by a newline.
        owner.emptyView.setText((TextUtils.isEmpty(errMsg) ? "" : errMsg + "\n") + LocaleStrings.noData);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The list is shown before the response is checked. A refused or unparsable response still
        // shows the list and hides the empty view.
        owner.recyclerView.finishLoading();
        owner.emptyView.setVisibility(View.INVISIBLE);
        owner.recyclerView.setVisibility(View.VISIBLE);
        List<FeedbackItem> items = new ArrayList<>();
        if (response.isSuccess()) {
            try {
                JSONArray array = response.getData().getJSONArray("feedbackList");
                if (array == null) {
                    // A missing array returns before anything is cleared, so the old items stay
                    // and countListener is not called.
                    return;
                }
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    items.add(new FeedbackItem(array.getJSONObject(i)));
                }
                // Clearing happens only after the whole array has parsed. A JSONException partway
                // through leaves the old page 1 items in place.
                if (page == 1) {
                    owner.feedbacks.clear();
                }
                // Example: page 2 with 10 items appends them and sets owner.page to 3. An empty
                // page 2 leaves it at 2 and calls showNoMoreFooter.
                if (items.size() > 0) {
                    owner.feedbacks.addAll(items);
                    owner.page++;
                    owner.recyclerView.setNoMore(false);
                } else {
                    if (page == 1) {
                        owner.recyclerView.removeLoadingFooter();
                    } else {
                        owner.recyclerView.showNoMoreFooter();
                    }
                }
                // Reports only this page's size, not the running total. It reports 0 for an empty
                // page.
                if (owner.countListener != null) {
                    owner.countListener.onCountChanged(items.size());
                }
                owner.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Logger.logError(e);
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }
    }

}
