/*
 * Completes a plain phone binding. On acceptance it updates the session and the stored user, stops
 * the countdown, broadcasts an account refresh and leaves the screen. Failures only show a toast.
 */
package com.c3733.sdk.core.ui.bind;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.utils.LightBroadcastManager;

import android.content.Intent;

final class BindPhoneCallback extends ApiCallback {
    private BindPhoneView owner;
    /**
     * This is the number that was typed when confirm was tapped; the input is not read again.
     */
    private String phone;

    BindPhoneCallback(BindPhoneView owner, String phone) {
        super();
        this.owner = owner;
        this.phone = phone;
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
            SessionManager.getInstance().phone = phone;

            ShadowHookConfig.showToast(LocaleStrings.bindSuccess);

            // 更新并保存当前用户的绑定状态
            UserInfo userInfo = CoreApi.getUserInfo();
            // The stored user is marked as phone-bound and saved only when CoreApi returns a valid
            // user. Otherwise only the session's phone changes.
            if (userInfo != null && userInfo.isValid()) {
                userInfo.phoneBound = true;
                UserStore.saveUser(userInfo);
            }

            // 关闭 60s 倒计时
            CountdownTimer.getInstance().cancel();

            // 强制刷新界面
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk,account.refresh"));

            // Leaving comes last, so the session, the stored user, the timer and the broadcast are
            // all updated before the view goes away.
            owner.goBack();
        } else {
            // On rejection the inputs stay as they are, and the countdown keeps running, so no new
            // code can be requested until it ends.
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
