/*
 * Callback for the reset-password request made by ResetPasswordPage. Any reply dismisses the
 * loading dialog and shows a toast. A successful reply also cancels the shared countdown and calls
 * the page's Host.cancelLogin(), the same call the page's back button makes.
 */
package com.c3733.sdk.core.ui.account;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ResetPasswordCallback extends ApiCallback {

    private ResetPasswordPage page;

    ResetPasswordCallback(ResetPasswordPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(errMsg);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(resp.getMessage());
        if (resp.isSuccess()) {
            CountdownTimer.getInstance().cancel();
            // page.listener is assigned after the page's super constructor returns, so it is set
            // by the time a request can be sent.
            page.listener.cancelLogin();
        }
    }
}
