/*
 * Handles the server's answer to a sub-account login started by LoginManager or LoginListCallback.
 * On success it attaches the chosen account to the current UserInfo, reports mem_id and token to
 * the manager's listener, broadcasts close_login and enters the game. A failure with code -2
 * clears the session and restarts the whole SDK login. Other failures and unsuccessful responses
 * only show the message as a toast. Every path dismisses the loading dialog first.
 */
package com.c3733.sdk.core.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SubAccountManager;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.utils.LightBroadcastManager;

final class LoginCheckCallback extends ApiCallback {

    private LoginManager manager;
    private LoginAccount loginAccount;

    LoginCheckCallback(LoginManager manager, LoginAccount loginAccount) {
        super();
        this.manager = manager;
        this.loginAccount = loginAccount;
    }

    @Override
    public final void onFailure(int code, String e) {
        LoadingDialog.dismiss();
        // 重新登录游戏
        if (code == -2) {
            SessionManager.clear();
            AuthState.setLoggedIn(false);
            CoreApi.getCoreApi().login(GameSDK.defaultSDK().getActivityContext(), manager.listener);
        } else {
            ShadowHookConfig.showToast(e);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            UserInfo userInfo = CoreApi.getUserInfo();
            // Without a current user or an account there is nothing to attach, so the listener
            // gets loginCancel and a failure toast.
            if (userInfo == null || loginAccount == null) {
                if (manager.listener != null) {
                    manager.listener.loginCancel();
                }
                ShadowHookConfig.showToast(LocaleStrings.loginFailed);
                return;
            }
            // 设置用户信息
            userInfo.accountId = loginAccount.id;
            userInfo.loginAccount = loginAccount;
            // 登录成功
            if (manager.listener != null) {
                LoginCallback callback = new LoginCallback();
                // A non-empty SubAccountManager subAccountId takes priority over the account's memId
                // as mem_id.
                if (TextUtils.isEmpty(SubAccountManager.getInstance().subAccountId)) {
                    callback.mem_id = loginAccount.memId;
                } else {
                    callback.mem_id = SubAccountManager.getInstance().subAccountId;
                    ShadowHookConfig.showToastMessage("当前登录的小号id:" + SubAccountManager.getInstance().subAccountId);
                }
                callback.user_token = CoreApi.getSDKParam().token;
                manager.listener.loginSuccess(callback);
            }
            // The account picker and the login dialog close once a sub-account is in.
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.close_login"));
            // 执行进入游戏流程
            CoreApi.onEnterGame();
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
