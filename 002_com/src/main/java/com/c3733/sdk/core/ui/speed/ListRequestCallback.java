/*
 * Fills ListPageView from a tool list response. It ends the loading state, rebuilds items from the
 * list array, and installs a new adapter, putting the first item in a header card when more than
 * one arrives.
 */
package com.c3733.sdk.core.ui.speed;

import android.view.View;

import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.adapter2.ToolBoxAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

final class ListRequestCallback extends ApiCallback {

    private ListPageView page;

    ListRequestCallback(ListPageView page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        page.refreshLayout.setRefreshing(false);
        // items is replaced before the success check, so a failed response leaves it empty while
        // the grid keeps its previous adapter.
        page.items = new ArrayList<>();
        try {
            if (response.isSuccess()) {
                JSONArray jsonArray = response.getJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        page.items.add(new ToolItem(jsonArray.getJSONObject(i)));
                    }
                }

                int size = page.items.size();
                // With five items, item 0 goes to the header card and the adapter gets the other
                // four as a subList view of items. With zero or one item, everything goes to a
                // one-column grid.
                if (size > 1) {
                    page.adapter = new ToolBoxAdapter(page.getContext(),
                            page.floatPanel, null, page.items.subList(1, page.items.size()));
                    page.gridView.setNumColumns(2);
                    // The header is created once and bound to the first item of every load.
                    if (page.headerCard == null) {
                        page.headerCard = new ActionCardView(page.getContext(), null);
                        page.gridView.addHeader(page.headerCard, null, true);
                    }
                    page.headerCard.bindItem(page.items.get(0), page.floatPanel);
                } else {
                    page.gridView.setNumColumns(1);
                    if (page.headerCard != null) {
                        page.headerCard.setVisibility(View.GONE);
                    }
                    page.adapter = new ToolBoxAdapter(page.getContext(), page.floatPanel, null, page.items);
                }
                page.gridView.setAdapter(page.adapter);
            }
        } catch (Exception e) {
            // A parse error is printed and swallowed, which leaves items partly filled and the
            // adapter unchanged.
            e.printStackTrace();
        }
    }

    /**
     * A failed request ends the loading state as well, so neither spinner stays up.
     */
    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        page.refreshLayout.setRefreshing(false);
    }
}
