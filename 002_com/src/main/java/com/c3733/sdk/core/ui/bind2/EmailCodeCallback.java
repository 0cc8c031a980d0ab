/*
 * Handles the reply to BindEmailView's code request. On a failure or an unsuccessful response, it
 * re-enables the send button, restores its label and cancels the countdown that the view started
 * before sending.
 */
package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class EmailCodeCallback extends ApiCallback {

    private BindEmailView view;

    EmailCodeCallback(BindEmailView view) {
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

        // A reply that arrives but reports failure is rolled back the same way as a network
        // failure; on success the countdown keeps running.
        if (!response.isSuccess()) {
            view.sendCodeButton.setEnabled(true);
            view.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().cancel();
        }
        // The server message is passed on whether or not the request succeeded.
        ShadowHookConfig.showToast(response.getMessage());
    }

}
