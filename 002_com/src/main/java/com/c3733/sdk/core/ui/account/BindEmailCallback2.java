/*
 * Callback for the email-binding request made by BindEmailView2. Every reply dismisses the loading
 * dialog and shows a toast. A successful reply also updates the cached UserInfo, stops the shared
 * countdown and closes the view's dialog.
 */
package com.c3733.sdk.core.ui.account;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class BindEmailCallback2 extends ApiCallback {

    private BindEmailView2 view;
    private String account;
    private String password;

    BindEmailCallback2(BindEmailView2 view, String account, String password) {
        this.view = view;
        this.account = account;
        this.password = password;
    }


    @Override
    public void onFailure(int code, String errMsg) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(errMsg);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        // The message is shown for both successful and unsuccessful responses; only the state
        // changes below depend on isSuccess.
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(resp.getMessage());
        if (resp.isSuccess()) {
            UserInfo userInfo = CoreApi.getUserInfo();
            if (userInfo != null) {
                userInfo.email = account;
                userInfo.password = password;
                // BindEmailView2 builds and checks the password rows only when passwordStatus is
                // 0, so setting 1 here hides them the next time the form is built.
                userInfo.passwordStatus = 1;
            }
            CountdownTimer.getInstance().cancel();
            // view.dialog was created by BindEmailView2.show(), which must have run before the
            // request was sent.
            view.dialog.dismiss();
        }
    }
}
