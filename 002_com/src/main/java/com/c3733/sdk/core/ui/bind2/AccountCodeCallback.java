/*
 * Handles the reply to BindAccountView's code request. A failed call or a response reporting
 * failure re-enables the send button, resets its label and cancels the countdown, which allows an
 * immediate retry.
 */
package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class AccountCodeCallback extends ApiCallback {

    private BindAccountView view;

    AccountCodeCallback(BindAccountView view) {
        this.view = view;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();

        view.sendCodeButton.setEnabled(true);
        view.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().cancel();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();

        // The countdown is kept only when the server reports success, so the retry is blocked
        // until it ends.
        if (!response.isSuccess()) {
            view.sendCodeButton.setEnabled(true);
            view.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().cancel();
        }
        // The server message is passed on for both successful and unsuccessful responses.
        ShadowHookConfig.showToast(response.getMessage());
    }

}
