/*
 * Handles the verification-code request made from BindEmailView's send-code button.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class SendCodeCallback extends ApiCallback {

    private BindEmailView owner;

    SendCodeCallback(BindEmailView view) {
        owner = view;
    }

    @Override
    public final void onFailure(int code, String message) {
        // A failed request undoes everything the tap set up: the button is enabled, its label
        // restored and the shared timer stopped, so the user can ask again at once.
        LoadingDialog.dismiss();
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // A response the server rejects is rolled back the same way, while an accepted one leaves
        // the countdown running. The server message is toasted either way.
        if (!response.isSuccess()) {
            owner.sendCodeButton.setEnabled(true);
            owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
    }
}
