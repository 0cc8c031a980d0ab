/*
 * Handles the sub-account list fetched by LoginManager.startLogin. It builds LoginAccount objects
 * from the list array and flags the one that matches last_login. If any account reports isDefault,
 * it logs into the first such account right away through LoginCheckCallback; otherwise it opens
 * AccountPickerDialog. Request failures, unsuccessful responses and parse errors all show a
 * ConfirmDialog whose listener is the LoginManager, so confirming reruns startLogin with the
 * stored context and listener.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.AccountPickerDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 游戏登录（获取小号列表）
 */
final class LoginListCallback extends ApiCallback {

    private Context context;
    private LoginManager manager;

    LoginListCallback(LoginManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    /**
     * Sets lastLogin on the first account whose id equals last.id. Nothing is marked when the list
     * is null or empty, or when last.loginTime is zero or negative (for example, an account that
     * has never logged in).
     */
    private static void markLastLogin(List<LoginAccount> accounts, LoginAccount last) {
        // 设置上次登录的账号
        if (accounts == null || accounts.isEmpty())
            return;
        if (last.loginTime <= 0)
            return;
        for (LoginAccount account : accounts) {
            if (account.id == last.id) {
                account.lastLogin = true;
                return;
            }
        }
    }

    @Override
    public final void onFailure(int code, String e) {
        LoadingDialog.dismiss();

        // An empty error text falls back to networkRequestError.
        new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                .show(LocaleStrings.kindReminder, TextUtils.isEmpty(e) ? LocaleStrings.networkRequestError : e,
                        LocaleStrings.ok, LocaleStrings.cancel, this.manager);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            try {
                JSONArray arr = response.getJsonArray("list");
                // Stays null when the response has no list array. Both markLastLogin and the
                // default search treat null as no accounts, which leads to the picker.
                List<LoginAccount> accounts = null;
                if (arr != null) {
                    accounts = new ArrayList<>();
                    int length = arr.length();
                    for (int i = 0; i < length; i++) {
                        accounts.add(new LoginAccount(arr.getJSONObject(i)));
                    }
                }

                // 获取上一个登录用户信息
                LoginAccount lastLogin = new LoginAccount(response.getJsonObject("last_login"));

                markLastLogin(accounts, lastLogin);

                // 查找默认账号
                boolean findDefaultAccount = false;
                LoginAccount defaultAccount = null;

                // Only the first default account in list order is used.
                if (accounts != null && accounts.size() > 0) {
                    for (LoginAccount account : accounts) {
                        if (account.isDefault()) {
                            findDefaultAccount = true;
                            defaultAccount = account;
                            break;
                        }
                    }
                }

                if (findDefaultAccount) {
                    // 自动登录默认账号
                    LoadingDialog.show(this.manager.context);
                    // The loading dialog shown just before this call is dismissed by
                    // LoginCheckCallback on both success and failure.
                    AccountApi.loginSubAccount(String.valueOf(defaultAccount.id),
                            new LoginCheckCallback(this.manager, defaultAccount));
                } else {
                    // 显示账号选择页面
                    new AccountPickerDialog(context, this.manager.listener).show();
                }
            } catch (Exception e) {
                // Any exception while reading the JSON, including one from a malformed list entry,
                // ends here. The dialog uses dataError, or networkRequestError if dataError is
                // empty.
                Logger.error(e);
                new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                        .show(LocaleStrings.kindReminder,
                                TextUtils.isEmpty(LocaleStrings.dataError) ? LocaleStrings.networkRequestError : LocaleStrings.dataError,
                                LocaleStrings.ok, LocaleStrings.cancel, this.manager);
            }
        } else {
            new ConfirmDialog(GameSDK.defaultSDK().getActivityContext())
                    .show(LocaleStrings.kindReminder,
                            TextUtils.isEmpty(response.getMessage()) ? LocaleStrings.networkRequestError : response.getMessage(),
                            LocaleStrings.ok, LocaleStrings.cancel, this.manager);
        }
    }
}
