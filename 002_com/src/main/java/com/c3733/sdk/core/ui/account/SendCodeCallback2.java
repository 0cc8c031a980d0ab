/*
 * Callback for the verification-code request made by BindEmailView2. Both a transport failure and
 * an unsuccessful response undo what the view did before sending: they re-enable the send label,
 * restore its text and cancel the shared countdown, so the user can retry at once. A successful
 * reply leaves the countdown running, and every reply shows a toast.
 */
package com.c3733.sdk.core.ui.account;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class SendCodeCallback2 extends ApiCallback {

    private BindEmailView2 view;

    SendCodeCallback2(BindEmailView2 view) {
        this.view = view;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        LoadingDialog.dismiss();
        // sendCodeView is package-private in BindEmailView2 so this callback can reset it.
        view.sendCodeView.setEnabled(true);
        view.sendCodeView.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().cancel();
        ShadowHookConfig.showToast(errMsg);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        // Only an unsuccessful response resets the label and timer; the server message is shown
        // either way.
        if (!resp.isSuccess()) {
            view.sendCodeView.setEnabled(true);
            view.sendCodeView.setText(LocaleStrings.getVerificationCode);
            CountdownTimer.getInstance().cancel();
        }
        ShadowHookConfig.showToast(resp.getMessage());
    }
}
