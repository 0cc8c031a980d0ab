/*
 * Handles the reply to the request sent by FloatCouponView.loadRecords and fills that view's
 * adapter. Every path first stops the list's loading state and closes the loading dialog. On
 * success each item is parsed into a LoginAccount, and the one matching the logged-in user is
 * moved to the top and marked selected. Any error is shown as a toast when rows are already on
 * screen; otherwise a dialog appears whose retry button calls loadRecords again through
 * ActionCallback.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class CouponListCallback extends ApiCallback {

    private FloatCouponView owner;

    CouponListCallback(FloatCouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.pageView.finishLoading();
        LoadingDialog.dismiss();
        // A non-empty list is still usable, so a toast is enough. An empty one gets a retry
        // dialog, which falls back to the generic network message when msg is empty.
        if (owner.adapter.getCount() != 0) {
            ShadowHookConfig.showToast(msg);
        } else {
            new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                    .show(LocaleStrings.kindReminder, TextUtils.isEmpty(msg) ? LocaleStrings.networkRequestError : msg,
                            LocaleStrings.retry, LocaleStrings.cancel, new ActionCallback(owner));
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        owner.pageView.finishLoading();
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            try {
                JSONArray items = response.getArray("list");
                List<LoginAccount> list = new ArrayList<>();
                int count = items.length();
                // When there is no user info, 0 is used, so no row matches unless an item has id
                // 0.
                int accountId = CoreApi.getUserInfo() != null ? CoreApi.getUserInfo().accountId : 0;
                for (int i = 0; i < count; i++) {
                    LoginAccount account = new LoginAccount(items.getJSONObject(i));
                    // Example: items with ids 5, 7 and 9 and current account 7 end up in the order
                    // 7 (selected), 5, 9, with 5 and 9 deselected.
                    if (account.id == accountId) {
                        owner.selectedItem = account;
                    } else {
                        account.selected = false;
                        list.add(account);
                    }
                }
                List<LoginAccount> array = new ArrayList<>();
                if (null != owner.selectedItem) {
                    owner.selectedItem.selected = true;
                    array.add(owner.selectedItem);
                }
                array.addAll(list);
                owner.adapter.setItems(array);
            } catch (Exception e) {
                Logger.error(e);
                if (owner.adapter.getCount() != 0) {
                    ShadowHookConfig.showToast(LocaleStrings.dataError);
                } else {
                    new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                            .show(LocaleStrings.kindReminder, TextUtils.isEmpty(LocaleStrings.dataError) ? LocaleStrings.networkRequestError : LocaleStrings.dataError,
                                    LocaleStrings.retry, LocaleStrings.cancel, new ActionCallback(owner));
                }
            }
        } else {
            // A reply that does not report success is handled the same way as onFailure, using the
            // server's message.
            if (owner.adapter.getCount() != 0) {
                ShadowHookConfig.showToast(response.getMessage());
            } else {
                new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                        .show(LocaleStrings.kindReminder, TextUtils.isEmpty(response.getMessage()) ? LocaleStrings.networkRequestError : response.getMessage(),
                                LocaleStrings.retry, LocaleStrings.cancel, new ActionCallback(owner));
            }
        }
    }
}
