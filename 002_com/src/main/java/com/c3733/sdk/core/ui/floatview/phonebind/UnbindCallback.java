/*
 * Handles the server reply to an unbind request from PhoneBindView.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class UnbindCallback extends ApiCallback {
    private PhoneBindView owner;

    UnbindCallback(PhoneBindView view) {
        this.owner = view;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        owner.dismissAndOpen(message);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        if (resp.isSuccess()) {
            CountdownTimer.getInstance().stop();

            SessionManager pm = SessionManager.getInstance();
            // Clearing the session phone makes getTitle and any later PhoneBindView treat the
            // account as having no bound phone.
            pm.phone = null;
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.unbindSuccess);
            PhoneBindView.refreshAfterUnbind(owner);
            owner.dismiss();
        } else {
            // A rejected reply goes through the same dismissAndOpen path as a transport failure.
            owner.dismissAndOpen(resp.getMessage());
        }
    }
}
