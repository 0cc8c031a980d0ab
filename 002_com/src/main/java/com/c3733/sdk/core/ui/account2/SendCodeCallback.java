/*
 * Handles the send-code response for VerifyView. When the code was not sent, it undoes the
 * button's early lockout by re-enabling the button, restoring its label and stopping the shared
 * countdown.
 */
package com.c3733.sdk.core.ui.account2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.helper.LoadingDialog;

final class SendCodeCallback extends ApiCallback {

    private VerifyView owner;

    SendCodeCallback(VerifyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (!response.isSuccess()) {
            owner.sendCodeButton.setEnabled(true);
            owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        // The server message is shown whether or not the response succeeded.
        ShadowHookConfig.showToast(response.getMessage());
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        LoadingDialog.dismiss();
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        // showError also hides the keyboard, unlike the plain toast used for a rejected response
        // above.
        owner.showError(errorMsg);
    }
}
