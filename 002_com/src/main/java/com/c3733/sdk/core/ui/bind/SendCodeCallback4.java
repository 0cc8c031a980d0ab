/*
 * Handles the reply to a send-code request. On failure or an unsuccessful response, it re-enables
 * the button and stops the countdown the form started.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class SendCodeCallback4 extends ApiCallback {
    private PhoneLoginView2 owner;

    SendCodeCallback4(PhoneLoginView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        // The loading dialog is always dismissed first.
        LoadingDialog.dismiss();
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        // The shared countdown is cancelled so the button isn't disabled again by a later tick.
        CountdownTimer.getInstance().cancel();
	    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        LoadingDialog.dismiss();
        // A reply can arrive but still report failure, and that case gets the same rollback as a
        // network failure. On success, the countdown keeps running.
        if (!data.isSuccess()) {
            owner.sendCodeButton.setEnabled(true);
            owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().cancel();
        }
	    // The server message is passed to f in both cases.
	    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(data.getMessage());
    }
}
