/*
 * Handles the result of a send-code request from BindPhoneView, whose countdown started before the
 * request went out. Every path closes the loading dialog.
 */
package com.c3733.sdk.core.ui.bind;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class SendCodeCallback3 extends ApiCallback {
    private BindPhoneView owner;

    SendCodeCallback3(BindPhoneView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // On a failed call, the button gets back its enabled state and its label, and the shared
        // timer is cancelled so another send is allowed at once. Then the failure message is
        // shown.
        LoadingDialog.dismiss();
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        // 关闭 60s 倒计时
        CountdownTimer.getInstance().cancel();
        ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // A rejection resets the button and the timer in the same way. An acceptance leaves the
        // 60-second countdown running. The server message is shown in both cases.
        if (!response.isSuccess()) {
            // 关闭 60s 倒计时
            owner.sendCodeButton.setEnabled(true);
            owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().cancel();
        }

        ShadowHookConfig.showToast(response.getMessage());
    }
}
