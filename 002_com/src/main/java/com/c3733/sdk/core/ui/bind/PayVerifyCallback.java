/*
 * Handles the reply to the payment-password submission. Both paths dismiss the loading dialog. A
 * failure toasts a non-empty message, a reply always toasts the server message, and only a
 * successful reply notifies completeListener and then closes the password view.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class PayVerifyCallback extends ApiCallback {
    private PasswordInputView owner;
    PayVerifyCallback(PasswordInputView owner) {
        this.owner = owner;
    }
    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            ShadowHookConfig.showToast(msg);
        }
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(resp.getMessage());
        if (resp.isSuccess()) {
            if (owner.completeListener != null) {
                owner.completeListener.onComplete();
            }
            owner.close();
        }
    }
}
