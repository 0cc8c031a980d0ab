package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class SendCodeCallback extends ApiCallback {
    private PhoneBindView owner;

    SendCodeCallback(PhoneBindView view) {
        this.owner = view;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        // A failure reverses what requestSendCode did up front: the button is re-enabled, its
        // label reset, and the countdown stopped.
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        owner.dismissAndOpen(message);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        if (!resp.isSuccess()) {
            owner.sendCodeButton.setEnabled(true);
            owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            owner.dismissAndOpen(resp.getMessage());
            CountdownTimer.getInstance().stop();
        } else {
            // On success the countdown keeps running and only the server's message is shown.
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(resp.getMessage());
        }
    }
}
