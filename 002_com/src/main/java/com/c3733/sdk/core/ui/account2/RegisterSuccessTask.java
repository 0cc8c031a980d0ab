/*
 * Finishes a register request for RegisterRequestCallback. It shows a success toast only when
 * DimenUtils finds an owner for the host, sets login type 0, then passes the user to the host's
 * login success handler.
 */
package com.c3733.sdk.core.ui.account2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.res.LocaleStrings;

final class RegisterSuccessTask implements Runnable {
    private UserInfo user;
    private RegisterRequestCallback callback;

    RegisterSuccessTask(RegisterRequestCallback callback, UserInfo user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final void run() {
        if (DimenUtils.getOwner(callback.view.host) != null) {
            ShadowHookConfig.showToastMessage(LocaleStrings.registerSuccess);
        }
        AuthState.setLoginType(0);
        callback.view.host.onLoginSuccess(user, true);
    }
}
