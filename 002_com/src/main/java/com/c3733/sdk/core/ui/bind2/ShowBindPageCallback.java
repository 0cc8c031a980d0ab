package com.c3733.sdk.core.ui.bind2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Handles the reply to the first bind step. On success it replaces this page with BindEmailView2
 * for the same account.
 */
final class ShowBindPageCallback extends ApiCallback {

    private BindAccountView dialog;
    private String account;

    ShowBindPageCallback(BindAccountView dialog, String account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse json) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(json.getMessage());
        if (json.isSuccess()) {
            // The shared timer is stopped first, so the next page attaches with its send-code
            // button already reset.
            CountdownTimer.getInstance().stop();
            if (dialog.listener != null) {
                dialog.listener.navigateBack();
                dialog.listener.showAnchoredView(
                        new BindEmailView2(dialog.getContext(), dialog.listener, account, dialog.callback));
            }
        }
    }
}
