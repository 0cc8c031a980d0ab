/*
 * Handles the bind-email response for BindEmailView. In every outcome the loading dialog is
 * dismissed and the server message is passed to ShadowHookConfig.showToast.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;

final class BindEmailCallback extends ApiCallback {

    private BindEmailView owner;

    BindEmailCallback(BindEmailView view) {
        owner = view;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        // Only an accepted bind stops the shared code countdown and closes the view through the
        // owner's host. A rejected bind leaves the form open for another try.
        if (response.isSuccess()) {
            CountdownTimer.getInstance().stop();
            owner.listener.cancelLogin();
        }
    }
}
