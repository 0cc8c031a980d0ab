/*
 * Completes the change-phone request sent by ConfirmBindListener. On acceptance it stops the
 * countdown, clears the session's phone, shows unbindPhoneSuccess, broadcasts an account refresh
 * and leaves the screen.
 */
package com.c3733.sdk.core.ui.bind;

import android.content.Intent;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.utils.LightBroadcastManager;

final class UnbindPhoneCallback extends ApiCallback {
    private BindPhoneView owner;

    UnbindPhoneCallback(BindPhoneView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();

        ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();

        if (response.isSuccess()) {
            // 关闭 60s 倒计时
            CountdownTimer.getInstance().cancel();

            // Because the phone is set to null, BindPhoneView.initTitle finds no number to
            // pre-fill the next time change mode opens.
            SessionManager.getInstance().phone = null;

            ShadowHookConfig.showToast(LocaleStrings.unbindSuccess);

            // 强制刷新界面
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk,account.refresh"));

            owner.goBack();
        } else {
            // On rejection, as on a failed call, the toast is the only action: the countdown keeps
            // running and the screen stays open.
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
