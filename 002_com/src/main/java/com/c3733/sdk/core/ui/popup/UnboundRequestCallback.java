/*
 * Handles the reply to AccountApi.createAccount for TextInputDialog. Both outcomes first close the
 * loading indicator. A failure shakes the dialog and toasts the error. A success toasts the server
 * message, and only when isSuccess is true does it notify SubmitCallback and close the dialog;
 * otherwise the dialog stays open.
 */
package com.c3733.sdk.core.ui.popup;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.a3733.speed_library.shadowhook.ShadowHookConfig;

final class UnboundRequestCallback extends ApiCallback {

    private TextInputDialog outerDialog;

    UnboundRequestCallback(TextInputDialog outerDialog) {
        this.outerDialog = outerDialog;
    }

    @Override
    public void onFailure(int code, String error) {
        LoadingDialog.dismiss();
        outerDialog.showErrorToast(error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(response.getMessage());
        if (response.isSuccess()) {
            if (outerDialog.callback != null) {
                outerDialog.callback.onSubmitted();
            }
            // Uses the dialog field that show() created, which must exist by the time a reply
            // arrives.
            outerDialog.dialog.dismiss();
        }
    }
}
