/*
 * Handles the verify-and-bind result for VerifyView, always showing the server message as a toast.
 * On success it clears both inputs and stops the shared countdown, so a later page can send a code
 * at once. It then closes the page.
 */
package com.c3733.sdk.core.ui.account2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.helper.LoadingDialog;

final class BindCallback extends ApiCallback {

    private VerifyView owner;

    BindCallback(VerifyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(response.getMessage());
        if (response.isSuccess()) {
            owner.codeInput.setText("");
            owner.phoneInput.setText("");
            CountdownTimer.getInstance().stop();
            owner.controller.cancelLogin();
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // On failure the inputs and the countdown are left as they are, so the user can retry with
        // the same code.
        LoadingDialog.dismiss();
        owner.showError(errorMsg);
    }
}
