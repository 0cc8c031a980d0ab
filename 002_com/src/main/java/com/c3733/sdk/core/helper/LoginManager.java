package com.c3733.sdk.core.helper;

import android.content.Context;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.listener.OnLoginListener;

/**
 * Singleton that runs the sub-account login check. As the ConfirmListener of the error dialogs,
 * onConfirm reruns startLogin with the last context and listener it stored.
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

    /**
     * Logs in as the given sub-account of the signed-in user.
     */
    public final void switchTo(Context context, OnLoginListener listener, LoginAccount account) {
        this.context = context;
        this.listener = listener;
        LoadingDialog.show(context);
        AccountApi.loginSubAccount(String.valueOf(account.id), new LoginCheckCallback(this, account));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        startLogin(context, listener);
    }
}
