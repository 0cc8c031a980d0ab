/*
 * Handles the reply to the form submit. Failures keep the form as it is so the user can retry.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;

final class LoginSubmitCallback extends ApiCallback {
    private PhoneLoginView2 owner;

    LoginSubmitCallback(PhoneLoginView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        LoadingDialog.dismiss();
	    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse data) {
        // The message is passed to f before the success check, so it is passed for every reply.
        LoadingDialog.dismiss();
	    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(data.getMessage());
        // Only a successful reply clears all four inputs, cancels the shared countdown and closes
        // the view.
        if (data.isSuccess()) {
            owner.phoneInput.setText("");
            owner.codeInput.setText("");
            owner.passwordInput.setText("");
            owner.confirmPasswordInput.setText("");
            CountdownTimer.getInstance().cancel();
            owner.close();
        }
    }
}
