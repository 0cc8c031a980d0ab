package com.c3733.sdk.core.ui.comment;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class SendCommentCallback extends ApiCallback {

    private CommentInputDialog dialog;

    SendCommentCallback(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        ShadowHookConfig.showToast(message);
        LoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ApiResponse json) {
        LoadingDialog.dismiss();
        String message = json.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ShadowHookConfig.showToast(message);
        }
        // The popup closes only on success, so the typed text stays for a retry after any failure.
        if (json.isSuccess()) {
            dialog.popup.dismiss();
        }
    }
}
