/*
 * Handles the server reply to a bind-phone request from PhoneBindView. On success it records the
 * new phone in the session, saves the cached user, stops the shared countdown, refreshes the
 * account, closes the view and then notifies its BindListener. Every failure goes to
 * dismissAndOpen with the message.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class BindCallback extends ApiCallback {
    private PhoneBindView owner;
    private String phone;

    BindCallback(PhoneBindView view, String phone) {
        this.owner = view;
        this.phone = phone;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        owner.dismissAndOpen(message);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        // A delivered reply can still be a rejection, and isSuccess chooses between the bind path
        // and the error path.
        if (resp.isSuccess()) {
            SessionManager pm = SessionManager.getInstance();
            pm.phone = phone;
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.bindSuccess);

            UserInfo user = CoreApi.getUserInfo();
            // Only a valid cached user is flagged dirty and persisted. A null or invalid one is
            // left untouched.
            if (user != null && user.isValid()) {
                user.dirty = true;
                UserStore.saveUser(user);
            }

            CountdownTimer.getInstance().stop();

            PhoneBindView.refreshAfterBind(owner);
            // dismiss() detaches the countdown listener before onBound runs.
            owner.dismiss();
            if (owner.listener != null)
                owner.listener.onBound();
        } else {
            owner.dismissAndOpen(resp.getMessage());
        }
    }
}
