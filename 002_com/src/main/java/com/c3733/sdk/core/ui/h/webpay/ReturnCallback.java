/*
 * Handles the reply to a return request started by RecordView.requestReturn: it dismisses the
 * loading dialog in every case and passes the message on to ShadowHookConfig.showToast. Only when the response reports
 * success does it schedule a list reload.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ReturnCallback extends ApiCallback {
    final RecordView owner;
    ReturnCallback(RecordView owner) {
        this.owner = owner;
    }
    @Override
    public final void onFailure(int errcode, String msg) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        if (response.isSuccess()) {
            // The reload is posted to the main looper with a 500 ms delay, so RefreshTask runs on
            // the UI thread even if this callback does not.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshTask(this), 500L);
        }
    }
}
