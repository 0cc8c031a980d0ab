/*
 * Handles the reply to AccountApi.updateAccount for TextInputDialog, the same way as the add
 * reply. Both outcomes close the loading indicator. A failure shakes the dialog and toasts the
 * error. A success always toasts the server message, and when isSuccess is true it notifies
 * SubmitCallback and closes the dialog.
 */
package com.c3733.sdk.core.ui.popup;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.a3733.speed_library.shadowhook.ShadowHookConfig;

final class BoundRequestCallback extends ApiCallback {

    private TextInputDialog outerDialog;

    BoundRequestCallback(TextInputDialog outerDialog) {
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
        // A reply that is not a success still shows its message above, but leaves the dialog open
        // with the typed name intact.
        if (response.isSuccess()) {
            if (outerDialog.callback != null) {
                outerDialog.callback.onSubmitted();
            }
            outerDialog.dialog.dismiss();
        }
    }
}
