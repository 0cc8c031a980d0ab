/*
 * Handles the reply to the SMS-code login sent from the phone screen. Both outcomes dismiss the
 * loading dialog. A failure toasts its message when one is present. A reply always toasts the
 * server message and, when it reports success, passes pw_token to the token callback and then
 * closes the password view.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class LoginCallback2 extends ApiCallback {
    private PhoneLoginView owner;
    LoginCallback2(PhoneLoginView owner) {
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
            String token = resp.getString("pw_token");
            if (owner.tokenCallback != null) {
                owner.tokenCallback.onTokenReceived(token);
            }
            if (owner.passwordView != null) {
                owner.passwordView.close();
            }
        }
    }
}
