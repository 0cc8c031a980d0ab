/*
 * Handles the reply to the recharge-item request made by refreshData. Either outcome clears the
 * requesting flag and stops the list's refresh indicator. Failure sets needsRefresh, so the next
 * onShown loads again with the loading dialog, and success clears it. A successful response
 * refills the page's shared items list and installs a new ItemAdapter whose ItemActionListener
 * holds the fresh PtbInfo.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONArray;

final class LoadCallback extends ApiCallback {

    /**
     * Package-visible, because ItemActionListener reaches the page through owner.page.
     */
    final RechargeView page;

    LoadCallback(RechargeView page) {
        this.page = page;
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        page.needsRefresh = true;
        page.requesting = false;
        if (page.listView != null) {
            page.listView.finishLoading();
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        page.needsRefresh = false;
        page.requesting = false;
        if (page.listView != null) {
            page.listView.finishLoading();
        }
        // A reply that arrives but is not a success keeps the old rows and does not dismiss the
        // loading dialog.
        if (apiResponse.isSuccess()) {
            LoadingDialog.dismiss();
            // The list is cleared before parsing. When set_up_list is missing or empty, it stays
            // empty and an adapter over the empty list is set.
            page.items.clear();
            PtbInfo ptbInfo = new PtbInfo(apiResponse.getJsonObject("ptb_info"));
            JSONArray itemArray = apiResponse.getJsonArray("set_up_list");
            if (itemArray != null && itemArray.length() > 0) {
                for (int i = 0; i < itemArray.length(); i++) {
                    // optJSONObject gives null for a non-object entry, and that null is passed to
                    // ActionItem as it is.
                    page.items.add(new ActionItem(itemArray.optJSONObject(i)));
                }
            }
            // A new adapter is built on each load over the same list instance.
            ItemAdapter adapter = new ItemAdapter(page.getContext(), page.items, ptbInfo, new ItemActionListener(this, ptbInfo));
            page.listView.setListAdapter(adapter);
        }
    }
}
