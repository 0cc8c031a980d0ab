/*
 * Handles the reply to EmailBindView's bind request. Both paths first dismiss the loading dialog
 * that onClick showed before sending, then show a message. Only a successful response stops the
 * shared countdown and leaves the screen through the owner's listener.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;

final class BindSubmitCallback
extends ApiCallback {
    private EmailBindView owner;

    BindSubmitCallback(EmailBindView emailBindView) {
        this.owner = emailBindView;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        EmailBindView.showToast(this.owner, message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        if (response.isSuccess()) {
            // Stopping the timer here means a later send-code tap is not ignored because of a
            // countdown left over from this finished bind.
            CountdownTimer.getInstance().stop();
            if (this.owner.listener != null) {
                this.owner.listener.navigateBack();
            }
        }
    }
}
