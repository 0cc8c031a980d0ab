/*
 * Handles the reply to BindEmailView's bind request. Both outcomes dismiss the loading dialog and
 * pass on the message, but only a successful response changes any state.
 */
package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;

final class BindEmailCallback extends ApiCallback {

    private BindEmailView view;
    private String account;

    /**
     * Despite the parameter name, this receives the trimmed email from BindEmailView.onClick.
     */
    BindEmailCallback(BindEmailView view, String phone) {
        this.view = view;
        this.account = phone;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(response.getMessage());

        // On success, the steps run in order: the cached user gets the new email, callback is
        // notified, the countdown is cancelled so later screens start without one, and the view
        // navigates back.
        if (response.isSuccess()) {
            UserInfo userInfo = CoreApi.getUserInfo();
            if (userInfo != null) {
                // This is skipped when no user is cached, and the bind still completes the
                // remaining steps.
                userInfo.email = account;
            }

            if (view.callback != null) {
                view.callback.onComplete();
            }

            CountdownTimer.getInstance().cancel();

            if (view.listener != null) {
                view.listener.navigateBack();
            }
        }
    }

}
