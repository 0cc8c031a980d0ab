package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Finishes binding. On success it updates the cached user info, stops the countdown, notifies the
 * caller and leaves the page. On failure the page stays open for another try.
 */
final class BindSubmitCallback extends ApiCallback {

    private BindEmailView2 page;
    private String account;

    BindSubmitCallback(BindEmailView2 page, String account) {
        this.page = page;
        this.account = account;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse json) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(json.getMessage());
        if (json.isSuccess()) {
            UserInfo userInfo = CoreApi.getUserInfo();
            if (userInfo != null) {
                // Stores the email typed on the page, not the account from the earlier step.
                userInfo.email = account;
            }
            CountdownTimer.getInstance().stop();
            if (page.callback != null) {
                page.callback.onComplete();
            }
            if (page.listener != null) {
                page.listener.navigateBack();
            }
        }
    }
}
