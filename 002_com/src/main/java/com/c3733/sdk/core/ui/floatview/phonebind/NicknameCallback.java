/*
 * Receives the result of AccountApi.updateNickname for one NicknameDialog. Every path first
 * dismisses the loading indicator, then either applies the new nickname and closes the dialog, or
 * shows the failure message through the dialog's showToast so the dialog stays open for another
 * try.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class NicknameCallback extends ApiCallback {
    private NicknameDialog dialog;

    NicknameCallback(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        this.dialog.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        // A response that reaches onSuccess but has isSuccess false is treated as a rejection and
        // shown like a failure. On success, the session nickname is taken from the data's
        // "nickname" field.
        if (resp.isSuccess()) {
            if (resp != null) {
                SessionManager.getInstance().nickname = resp.getData().optString("nickname");
            }

            // The broadcast is sent before the dialog closes, so listeners refresh while the new
            // nickname is already in SessionManager.
            NicknameDialog.sendAccountRefreshBroadcast();
            dialog.dialog.dismiss();
        } else {
            dialog.showToast(resp.getMessage());
        }
    }
}
