/*
 * Turns the card-list response into the two tab lists of its WelfareView. Each entry of the "card"
 * array is routed by classid: 33 goes to the first tab, 35 to the second, and any other value is
 * dropped. A page-1 request empties both lists first, while later pages append. Afterwards each
 * tab is shown only when its list is non-empty, both adapters are notified, and when exactly one
 * tab has items that tab is selected.
 */
package com.c3733.sdk.core.ui.welfare2;

import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.WelfareCard;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONArray;

/**
 * 福利列表数据回调。
 *
 * <pre>
 * 1. 成功时按 classid 拆分到两个 Tab 的列表
 * 2. 更新 Tab 可见性和适配器数据
 * 3. 只有一个 Tab 有数据时自动切换到该 Tab
 * </pre>
 */
final class WelfareCardsCallback extends ApiCallback {

    /** 持有 WelfareView 引用，用于访问适配器、列表项和 Tab 视图，以及重置 needsRefresh 标志 */
    private WelfareView owner;

    /** 请求页码 — 为 1 时先清空已有数据 */
    private int requestedPage;

    WelfareCardsCallback(WelfareView owner, int requestedPage) {
        this.owner = owner;
        this.requestedPage = requestedPage;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // These three steps run for every response that reaches onSuccess, even one whose
        // isSuccess is false, so the dialog is dismissed and needsRefresh is cleared before the
        // body is checked.
        LoadingDialog.dismiss();
        owner.needsRefresh = false;
        owner.listView.finishLoading();
        if (response.isSuccess()) {

            try {
                // 第一页清空已有数据
                if (requestedPage == 1){
                    owner.firstSectionItems.clear();
                    owner.secondSectionItems.clear();
                }
                JSONArray jsonArray = response.getArray("card");
                if (jsonArray != null){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optJSONObject(i) != null){
                            JSONArray cardsJSONArray = jsonArray.optJSONObject(i).optJSONArray("list");
                            // getInt throws when classid is missing or not a number. The catch
                            // below then ends the whole loop, leaving the items already added in
                            // the lists but skipping the visibility and adapter updates.
                            if (jsonArray.optJSONObject(i).getInt("classid") == 33){

                                // classid 33 的数据放入第一个 Tab
                                if (cardsJSONArray != null && cardsJSONArray.length() > 0) {
                                    for (int j = 0; j < cardsJSONArray.length(); j++) {
                                        owner.firstSectionItems.add(new WelfareCard(cardsJSONArray.optJSONObject(j)));
                                    }
                                }
                            }else if (jsonArray.optJSONObject(i).getInt("classid") == 35){
                                // classid 35 的数据放入第二个 Tab
                                if (cardsJSONArray != null && cardsJSONArray.length() > 0) {
                                    for (int j = 0; j < cardsJSONArray.length(); j++) {
                                        owner.secondSectionItems.add(new WelfareCard(cardsJSONArray.optJSONObject(j)));
                                    }
                                }
                            }
                        }
                    }

                    // For example, 0 items for classid 33 and 4 for 35 gives tabSize 1, hides the
                    // first tab and selects the second. When both lists have items the current
                    // selection is kept; when both are empty both tabs are hidden and the list
                    // keeps its current adapter.
                    int tabSize = 0;
                    if (owner.firstSectionItems != null && !owner.firstSectionItems.isEmpty()){
                        tabSize++;
                        owner.firstTabView.setVisibility(View.VISIBLE);
                    }else {
                        owner.firstTabView.setVisibility(View.GONE);
                    }
                    if (owner.secondSectionItems != null && !owner.secondSectionItems.isEmpty()){
                        tabSize++;
                        owner.secondTabView.setVisibility(View.VISIBLE);
                    }else {
                        owner.secondTabView.setVisibility(View.GONE);
                    }
                    owner.listView.showNoMoreFooter();
                    owner.secondSectionAdapter.notifyDataSetChanged();
                    owner.firstSectionAdapter.notifyDataSetChanged();
                    if (tabSize == 1){
                        if (owner.firstTabView.getVisibility() == View.VISIBLE){
                            owner.selectTab(owner.firstTabView,owner.firstSectionAdapter);
                        }else if (owner.secondTabView.getVisibility() == View.VISIBLE){
                            owner.selectTab(owner.secondTabView,owner.secondSectionAdapter);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On an unsuccessful response the lists and tabs stay as they were, and only the
            // message is passed to ShadowHookConfig.showToast.
            ShadowHookConfig.showToast(response.getMessage());
        }
    }

}
