/*
 * Handles the reply to a verification-code request. On a failure, or on a reply not marked
 * successful, it dismisses the loading dialog, re-enables the get-code button with its normal
 * label, and stops the shared countdown so a new request can be made at once. A successful reply
 * leaves the countdown running. Every path toasts the message.
 */
package com.c3733.sdk.core.ui.bind;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class SendCodeCallback extends ApiCallback {
    private PhoneLoginView owner;
    SendCodeCallback(PhoneLoginView owner) {
        this.owner = owner;
    }
    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        owner.getCodeButton.setEnabled(true);
        owner.getCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        ShadowHookConfig.showToast(msg);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        if (!resp.isSuccess()) {
            owner.getCodeButton.setEnabled(true);
            owner.getCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        ShadowHookConfig.showToast(resp.getMessage());
    }
}
