/*
 * Handles a verification-code request for BindEmailView3. It rolls back the tvSend button and the
 * shared countdown when the request fails or is rejected.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class ResetButtonCallback extends ApiCallback {

    private BindEmailView3 owner;

    ResetButtonCallback(BindEmailView3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        // Re-enabling the button, restoring its label and stopping the shared timer let the user
        // request a new code at once.
        owner.tvSend.setEnabled(true);
        owner.tvSend.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        BindEmailView3.showToast(owner, message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // Only a rejected response is rolled back; an accepted one keeps the countdown going. The
        // message is toasted in both cases.
        if (!response.isSuccess()) {
            owner.tvSend.setEnabled(true);
            owner.tvSend.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        BindEmailView3.showToast(owner, response.getMessage());
    }
}
