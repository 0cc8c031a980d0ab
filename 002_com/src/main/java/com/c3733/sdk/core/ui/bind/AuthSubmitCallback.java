/*
 * Receives the result of the real-name submission started in RealNameView.onClick. Every path
 * closes the loading dialog that onClick opened.
 */
package com.c3733.sdk.core.ui.bind;

import android.content.Intent;
import android.text.TextUtils;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.utils.LightBroadcastManager;

final class AuthSubmitCallback extends ApiCallback {
    private RealNameView owner;

    AuthSubmitCallback(RealNameView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        RealNameView.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // On acceptance, the session's realNameStatus becomes 1, an account-refresh broadcast is
        // sent, the server message is shown only if it is not empty, and the screen closes. On
        // rejection the message is shown as it is, and the user stays with both inputs intact.
        if (response.isSuccess()) {
            SessionManager.getInstance().realNameStatus = 1;
            CoreApi.getUserInfo().authStatus = 1;
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk,account.refresh"));
            if (!TextUtils.isEmpty(response.getMessage())) {
                RealNameView.showToast(response.getMessage());
            }
            owner.callback.navigateBack();
        } else {
            RealNameView.showToast(response.getMessage());
        }
    }
}
