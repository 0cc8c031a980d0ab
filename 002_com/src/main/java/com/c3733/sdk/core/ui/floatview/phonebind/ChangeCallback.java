/*
 * Handles the server reply to a phone-change request from PhoneChangeView. It closes the dialog on
 * success, and on any failure it shakes the card and shows a toast.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.content.Intent;
import android.text.TextUtils;

import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.utils.LightBroadcastManager;

final class ChangeCallback extends ApiCallback {
    private PhoneChangeView owner;

    ChangeCallback(PhoneChangeView view) {
        this.owner = view;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        owner.showMessage(message);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        if (resp.isSuccess()) {
            SessionManager sm = SessionManager.getInstance();
            // Sets the session account state to 1, stops the shared countdown and broadcasts the
            // account-refresh action, all before the listener is told.
            sm.accountState = 1;
            CountdownTimer.getInstance().stop();
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk,account.refresh"));
            // The server message is toasted only when it is non-empty, so a blank message shows no
            // toast.
            if (!TextUtils.isEmpty(resp.getMessage()))
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(resp.getMessage());
            if (owner.listener != null) {
                owner.listener.onSuccess();
            }
            owner.dialog.dismiss();
        } else {
            owner.showMessage(resp.getMessage());
        }
    }
}
