/*
 * Handles the reply to a register request sent by RegisterView.submit. On success it builds the
 * user from the response and posts RegisterSuccessTask to the host to finish login. Failures,
 * rejected replies and unreadable data each end in a toast through the view.
 */
package com.c3733.sdk.core.ui.account2;

import android.util.Log;

import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class RegisterRequestCallback extends ApiCallback {

    final RegisterView view;
    private String userName;
    private String password;

    RegisterRequestCallback(RegisterView view, String userName, String password) {
        super();
        this.view = view;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onFailure(int code, String message) {
        // Logs the failure code and message before the toast.
        Log.i("ExampleSdk", "user register failure：" + code + "-" + message);
        LoadingDialog.dismiss();
        view.showError(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // The loading dialog is closed on every outcome of a successful call.
        LoadingDialog.dismiss();

        if (response.isSuccess()) {
            try {
                UserInfo user = new UserInfo();
                UserStore.applyUserData(view.getContext(), user, response, 6);
                // Set after applyUserData, so these values override whatever the response filled
                // in: the account is not a guest and keeps the name and password the user typed.
                user.guest = false;
                user.username = userName;
                user.password = password;

                // Removes the masking, so the registered password is shown in plain text.
                view.passwordInput.getInputField().setTransformationMethod(null);

                view.host.post(new RegisterSuccessTask(this, user));
            } catch (Exception e) {
                Logger.error(e);
                view.showError(LocaleStrings.dataError);
            }
        } else {
            view.showError(response.getMessage());
        }

    }
}
