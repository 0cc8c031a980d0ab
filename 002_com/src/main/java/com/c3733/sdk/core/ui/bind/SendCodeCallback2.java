/*
 * Handles the reply to EmailBindView's send-code request. Before sending, the click disabled the
 * button, changed its label and started the countdown. A transport failure or an unsuccessful
 * response undoes all three, so the user can request a code again at once.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class SendCodeCallback2
extends ApiCallback {
    private EmailBindView owner;

    SendCodeCallback2(EmailBindView emailBindView) {
        this.owner = emailBindView;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        this.owner.sendCodeButton.setEnabled(true);
        this.owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        EmailBindView.showToast(this.owner, message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // On success the countdown keeps running and the button stays as the click left it. The
        // server's message is shown in both cases.
        if (!response.isSuccess()) {
            this.owner.sendCodeButton.setEnabled(true);
            this.owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        EmailBindView.showToast(this.owner, response.getMessage());
    }
}
