package com.c3733.sdk.core.helper;

import android.content.Context;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.listener.OnLoginListener;

/**
 * Singleton that runs the sub-account login check. As the ConfirmListener of the error dialogs,
 * login2 reruns startLogin with the last context and listener it stored.
 */
public class LoginManager implements ConfirmListener {

    Context context;
    OnLoginListener listener;

    private LoginManager() {
    }

    // 供 LoginManagerHolder 创建单例
    LoginManager(byte ignored) {
        this();
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.instance;
    }

    /**
     * 登录二级校验(本机存在多个小号)
     */
    public final void startLogin(Context context, OnLoginListener listener) {
        this.context = context;
        this.listener = listener;

        // The delayed loading dialog is dismissed by whichever callback handles the reply.
        LoadingDialog.showDelayed(context, 300);
        AccountApi.getSubAccountList(new LoginListCallback(this, context));
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void login2() {
        startLogin(context, listener);
    }
}
