package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Undoes the disabled button and the running countdown, which were set before the request,
 * whenever the code could not be sent.
 */
final class SendCodeCallback extends ApiCallback {

    private BindEmailView2 page;

    SendCodeCallback(BindEmailView2 page) {
        this.page = page;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LoadingDialog.dismiss();
        page.sendCodeButton.setEnabled(true);
        page.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse json) {
        LoadingDialog.dismiss();
        // A reply that arrives but reports failure is rolled back the same way as a transport
        // failure.
        if (!json.isSuccess()) {
            page.sendCodeButton.setEnabled(true);
            page.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().stop();
        }
        ShadowHookConfig.showToast(json.getMessage());
    }
}
