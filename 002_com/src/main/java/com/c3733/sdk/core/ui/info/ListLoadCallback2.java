/*
 * Applies one page of a filtered item list to FilterTabView. It parses the "list" array into
 * FilterItem objects and sorts them by type into the rejected, released and pending lists. On page
 * 1 it clears those lists before adding, and on any page it then updates the tabs, the footer, the
 * load state and all four adapters. The page this callback was built for decides what gets reset,
 * while the owner's own page counter moves forward only when items arrive.
 */
package com.c3733.sdk.core.ui.info;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.gift.SignInBannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class ListLoadCallback2 extends ApiCallback {

    /**
     * The callback writes straight into the owner's lists, tabs and adapters rather than returning
     * data.
     */
    private FilterTabView owner;
    /**
     * The page this request was issued for. It is compared with 1 to choose between resetting and
     * appending, and it is kept separate from owner.page, which holds the next page to ask for.
     */
    private int page;

    ListLoadCallback2(FilterTabView owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Runs before any branch, so the position is reset on success, on a server refusal and on
        // a parse failure alike.
        owner.list.finishLoading();
        if (response.isSuccess()) {
            try {
                JSONArray array = response.getJsonArray("list");
                // A missing array returns before any list is cleared or any adapter is notified,
                // so the previous contents stay on screen.
                if (array == null) {
                    return;
                }
                int size = array.length();
                List<FilterItem> newItems = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    newItems.add(new FilterItem(array.getJSONObject(i)));
                }
                // Page 1 replaces the data, so all four lists are emptied once parsing is done.
                // Later pages only append.
                if (page == 1) {
                    owner.itemsAll.clear();
                    owner.itemsRejected.clear();
                    owner.itemsReleased.clear();
                    owner.itemsPending.clear();
                }
                for (FilterItem item : newItems) {
                    // Type 1 goes to rejected, 2 to released and 3 to pending. Any other type ends
                    // up only in itemsAll. For example, types 1, 3 and 5 give one rejected item,
                    // one pending item and three items in itemsAll.
                    if (item.type == 1) {
                        owner.itemsRejected.add(item);
                    } else if (item.type == 2) {
                        owner.itemsReleased.add(item);
                    } else if (item.type == 3) {
                        owner.itemsPending.add(item);
                    }
                }
                if (page == 1) {
                    if (newItems.size() > 0) {
                        // The footer is added only while the list has exactly one footer, so
                        // loading page 1 again does not stack more SignInBannerView footers.
                        if (owner.list.getFooterCount() == 1) {
                            owner.loadMoreFooter =
                                    new SignInBannerView(owner.getContext());
                            owner.loadMoreFooter.setPadding(owner.getPixelWith750(20),
                                    owner.getPixelWith750(30),
                                    owner.getPixelWith750(20), 0);
                            owner.list.addFooter(owner.loadMoreFooter);
                            owner.list.reattachFooter();
                        }
                        owner.setEmptyVisible(true);
                    } else {
                        owner.setEmptyVisible(false);
                    }
                }
                // Each tab shows only while its list has items: tabTwo for pending, tabThree for
                // released, tabFour for rejected. With the example above, tabThree is hidden.
                owner.tabTwo.setVisibility(owner.itemsPending.size() > 0 ? View.VISIBLE : View.GONE);
                owner.tabThree.setVisibility(owner.itemsReleased.size() > 0 ? View.VISIBLE : View.GONE);
                owner.tabFour.setVisibility(owner.itemsRejected.size() > 0 ? View.VISIBLE : View.GONE);
                if (owner.itemsPending.size() > 0 || owner.itemsReleased.size() > 0 || owner.itemsRejected.size() > 0) {
                    owner.scrollContainer.setVisibility(View.VISIBLE);
                } else {
                    owner.scrollContainer.setVisibility(View.GONE);
                }
                // itemsAll is filled after the loop. owner.page advances only on a non-empty page,
                // so an empty reply keeps the next request on the same page number.
                if (newItems.size() > 0) {
                    owner.itemsAll.addAll(newItems);
                    owner.page++;
                    owner.list.setNoMore(false);
                } else {
                    // An empty first page and an empty later page put the list into different
                    // states, through removeLoadingFooter and showNoMoreFooter.
                    if (page == 1) {
                        owner.list.removeLoadingFooter();
                    } else {
                        owner.list.showNoMoreFooter();
                    }
                }
                owner.adapterAll.notifyDataSetChanged();
                owner.adapterPending.notifyDataSetChanged();
                owner.adapterReleased.notifyDataSetChanged();
                owner.adapterRejected.notifyDataSetChanged();
            } catch (JSONException e) {
                Logger.logError(e);
            }
        } else {
            // A refused response calls setEmptyVisible(false), as an empty first page does.
            owner.setEmptyVisible(false);
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // The message step is skipped for a null or empty message. setEmptyVisible(false) and
        // finishLoading still run for every failure.
        if (!TextUtils.isEmpty(errMsg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(errMsg);
        }
        owner.setEmptyVisible(false);
        owner.list.finishLoading();
    }

}
