/*
 * Handles the popup-ad config response for an ActivityAdManager. It stores the user_data block,
 * builds the popup list and picks the order to show it in. The order resumes after the popup id
 * last cached under the manager's activityId, unless setUserData returns false, in which case the
 * full server list is used and the cached id is cleared. The ordered list goes through the
 * manager's filterAds, and the first remaining ad is shown; DialogDismissListener shows the head
 * of pendingAds again when a dialog closes. Any exception is only printed.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.PopAdEntity;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.AppConfig2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class PopupConfigCallback extends ApiCallback {

    private ActivityAdManager popupManager;
    private Context context;

    PopupConfigCallback(ActivityAdManager manager, Context context) {
        super();
        this.popupManager = manager;
        this.context = context;
    }

    @Override
    public final void onFailure(int code, String e) {
        super.onFailure(code, e);
    }

    @Override
    public final void onSuccess(String response) {
        final ApiResponse r = new ApiResponse(response);
        try {
            this.popupManager.userState = new AppConfig2(r.getJsonObject("user_data"));
            JSONArray arr = r.getJsonArray("popup_config");

            // An empty or missing popup_config leaves pendingAds as it was and shows nothing.
            if (arr != null && arr.length() > 0) {
                this.popupManager.pendingAds = new ArrayList<>();
                // temp keeps the server order for the fallbacks below, independent of later
                // changes to pendingAds.
                List<PopAdEntity> temp = new ArrayList<>();
                int i = 0;
                while (i < arr.length()) {
                    PopAdEntity popInfo = new PopAdEntity(arr.getJSONObject(i));
                    this.popupManager.pendingAds.add(popInfo);
                    temp.add(popInfo);
                    i++;
                }

                // 设置顺序显示列表
                String lastShowPopId = CacheStore.getInstance().getString(this.popupManager.activityId);
                List<PopAdEntity> orderList = new ArrayList<>();
                if (!TextUtils.isEmpty(lastShowPopId)) {
                    // 找到上一个显示的弹窗位置
                    int index = -1;
                    // Keeps the position of the last matching id. If there is no match, index
                    // stays -1.
                    for (i = 0; i < this.popupManager.pendingAds.size(); i++) {
                        PopAdEntity popInfo = this.popupManager.pendingAds.get(i);
                        if (popInfo != null && !TextUtils.isEmpty(popInfo.popId) && lastShowPopId.equals(popInfo.popId)) {
                            index = i;
                        }
                    }

                    // Example with ids A, B, C: if C was last shown (index 2, the end), the order
                    // restarts as A, B, C; if A was last shown, it gives B, C. An id not in the
                    // list leaves index at -1 and subList(0, 3), the whole list.
                    if (index == this.popupManager.pendingAds.size() - 1) {
                        orderList.addAll(this.popupManager.pendingAds);
                    } else {
                        orderList.addAll(this.popupManager.pendingAds.subList(index + 1, this.popupManager.pendingAds.size()));
                    }
                } else {
                    orderList.addAll(this.popupManager.pendingAds);
                }

                boolean changeUserdata = this.popupManager.setUserData();
                if (!changeUserdata) {
                    orderList.clear();
                    orderList.addAll(temp);
                    CacheStore.getInstance().putString(this.popupManager.activityId, "");
                }

                // Saved before filtering, so the time is updated even when no ad ends up shown.
                CacheStore.getInstance().putLong("_last_show_time" + this.popupManager.activityId, System.currentTimeMillis() / 1000);

                // Filtered with mode 0 over the chosen order. If that leaves nothing, the cached
                // id is cleared and filtering is retried with mode 1 over the full server list.
                this.popupManager.pendingAds = this.popupManager.filterAds(temp, orderList, 0);

                if (ShadowHookConfig.isEmpty(this.popupManager.pendingAds)) {
                    CacheStore.getInstance().putString(this.popupManager.activityId, "");
                    this.popupManager.pendingAds = this.popupManager.filterAds(temp, temp, 1);
                }

                // Only the head of the list is shown here.
                if (!this.popupManager.pendingAds.isEmpty()) {
                    ActivityAdManager.showAd(this.popupManager, context, this.popupManager.pendingAds.get(0));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
