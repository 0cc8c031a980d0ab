/*
 * Handles the account-list response for AccountListView, reading the view's package-private
 * listView, adapter and listener. Both outcomes first end the list's loading state and close the
 * loading dialog. On success, and only while the listener reports isEditable, the "list" array
 * becomes LoginAccount items, the last login is flagged and the adapter receives the result.
 * Request failures, error responses and parse errors all go to showLoadError.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class AccountListCallback extends ApiCallback {
    private AccountListView view;

    AccountListCallback(AccountListView accountListView) {
        view = accountListView;
    }

    // Flags the listed account that matches the last login
    private static void markLastLogin(List<LoginAccount> accounts, LoginAccount lastLogin) {
        // Does nothing for a null or empty list, or when last_login has no positive loginTime, and
        // flags only the first id match. Example: with ids 3 and 7 and a last_login id of 7, the
        // second item is flagged.
        if (accounts != null && !accounts.isEmpty() && lastLogin.loginTime > 0) {
            for (LoginAccount account : accounts) {
                if (account.id == lastLogin.id) {
                    account.recent = true;
                    return;
                }
            }
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        view.listView.finishLoading();
        LoadingDialog.dismiss();
        view.showLoadError(msg);
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        view.listView.finishLoading();
        LoadingDialog.dismiss();
        // When not editable, the response is dropped after the loading state is cleared.
        if (view.listener.isEditable()) {
            if (apiResponse.isSuccess()) {
                try {
                    JSONArray array = apiResponse.getArray("list");
                    // Stays null when the response has no "list" array, and that null is passed to
                    // setItems.
                    List<LoginAccount> list = null;
                    if (array != null) {
                        list = new ArrayList<>();
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            list.add(new LoginAccount(array.getJSONObject(i)));
                        }
                    }
                    markLastLogin(list, new LoginAccount(apiResponse.getObject("last_login")));
                    view.adapter.setItems(list);
                } catch (Exception e) {
                    Logger.error(e);
                    view.showLoadError(LocaleStrings.dataError);
                }
            } else {
                view.showLoadError(apiResponse.getMessage());
            }
        }
    }
}
