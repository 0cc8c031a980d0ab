/*
 * Shows a single account panel inside a dialog that Back cannot cancel, and turns the panel's
 * outcome into calls on the game's login listener. The panel holds a UserInfoView that is built
 * with a reference to it. onLoginResult, onAccountReady, relogin and cancelLogin are the public
 * outcome methods. The two success paths build a LoginCallback whose member id prefers the current
 * sub-account id, close the dialog and enter the game. While the panel is attached it listens for
 * the close-login local broadcast, which dismisses it, and a delayed task unregisters that
 * receiver after the panel detaches.
 */
package com.c3733.sdk.core.ui.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SubAccountManager;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.account2.UserInfoView;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.utils.LightBroadcastManager;

public final class AccountPickerDialog extends BaseView2 {
    /**
     * Created on the first show() and reused after that; dismiss() hides it but keeps the
     * reference, so a later show() reopens the same window.
     */
    private AlertDialog dialog;
    private OnLoginListener loginListener;

    public AccountPickerDialog(Context context, OnLoginListener l) {
        super(context);
        loginListener = l;
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected void initView(Context context) {
        UserInfoView userInfoView = new UserInfoView(getContext(), this);

        // Sizes the user-info view from the 620 by 600 design values through the base view's
        // scaling helper.
        addView(userInfoView, getPixelWith750(620), getPixelWith750(600));
    }

    @Override
    protected final void initListener(Context context) {

    }

    @Override
    public final void onClick(View v) {
    }


    /**
     * A null current user or a null result counts as a failure: the listener gets loginCancel, a
     * failure toast appears and the dialog closes without entering the game. Otherwise the chosen
     * account is written onto the shared UserInfo before the listener hears of it, so code reading
     * that object sees the new account.
     */
    public void onLoginResult(LoginAccount result) {
        UserInfo userInfo = CoreApi.getUserInfo();

        if (userInfo == null || result == null) {
            if (loginListener != null) {
                loginListener.loginCancel();
            }
            ShadowHookConfig.showToast(LocaleStrings.loginFailed);
            dismiss();
        } else {
            userInfo.accountName = result.name;
            userInfo.loginAccount = result;
            if (loginListener != null) {
                LoginCallback loginCallback = new LoginCallback();
                // A non-empty sub-account id takes priority over the account's own member id; with
                // sub-account id "x", the callback reports "x" and a toast shows it.
                if (TextUtils.isEmpty(SubAccountManager.getInstance().subAccountId)) {
                    loginCallback.mem_id = result.memId;
                } else {
                    loginCallback.mem_id = SubAccountManager.getInstance().subAccountId;
                    ShadowHookConfig.showToastMessage("当前登录的小号id:" + SubAccountManager.getInstance().subAccountId);
                }
                loginCallback.user_token = CoreApi.getSDKParam().token;

                loginListener.loginSuccess(loginCallback);
            }
            // The dialog closes and onEnterGame runs even when no listener was given.
            dismiss();
            CoreApi.onEnterGame();
        }
    }

    /**
     * Clears the saved session and the logged-in flag before starting a new login with the same
     * listener, so the new flow starts without the old session; this panel then closes.
     */
    public void relogin() {
        SessionManager.clear();
        AuthState.setLoggedIn(false);
        CoreApi.getCoreApi().login(GameSDK.defaultSDK().getActivityContext(), loginListener);
        dismiss();
    }

    /**
     * Sends close-login first, which reaches this panel's own receiver while it is attached; this
     * method closes the dialog only that way. It then clears the session, reports a null login to
     * CoreApi and tells the listener the login was cancelled.
     */
    public void cancelLogin() {
        Intent i = new Intent("action.3733sdk.close_login");
        LightBroadcastManager.getInstance().sendBroadcast(i);
        SessionManager.clear();
        CoreApi.loginSuccess(null);
        if (loginListener != null) {
            loginListener.loginCancel();
        }
    }

    /**
     * Success path that reports the current UserInfo's member id instead of a picked account;
     * CoreApi.getUserInfo() must be non-null here whenever no sub-account id is set, because
     * nothing checks it.
     */
    public void onAccountReady() {
        UserInfo userInfo = CoreApi.getUserInfo();
        if (loginListener != null) {
            LoginCallback loginCallback = new LoginCallback();
            if (TextUtils.isEmpty(SubAccountManager.getInstance().subAccountId)) {
                loginCallback.mem_id = userInfo.memId;
            } else {
                loginCallback.mem_id = SubAccountManager.getInstance().subAccountId;
                ShadowHookConfig.showToastMessage("当前登录的id:" + SubAccountManager.getInstance().subAccountId);
            }
            loginCallback.user_token = CoreApi.getSDKParam().token;

            loginListener.loginSuccess(loginCallback);

        }
        dismiss();
        CoreApi.onEnterGame();
    }

    /**
     * Clearing FLAG_ALT_FOCUSABLE_IM lets the page's text fields bring up the soft keyboard, and
     * pan mode shifts the window so the focused field stays visible. The window is also
     * fullscreen, centred and dimmed to 40%.
     */
    public void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(this, new FrameLayout.LayoutParams(DimenUtils.toPx(620), FrameLayout.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false before the first show().
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Registered on attach and set to null by PanelCleanupTask after detach; it is package-visible
     * so that task can reach it.
     */
    BroadcastReceiver closeReceiver = new CloseLoginReceiver(this);

    @Override
    protected void onAttachedToWindow() {
        // Listens for the same action string that cancelLogin sends through LightBroadcastManager.
        LightBroadcastManager.getInstance().registerReceiver(closeReceiver, new IntentFilter("action.3733sdk.close_login"));
        super.onAttachedToWindow();
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onDetachedFromWindow() {
        // Unregistering is put off for 5 ms by posting a PanelCleanupTask to a Handler on the
        // current thread, not done inline.
        new Handler().postDelayed(new PanelCleanupTask(this), 5);
        super.onDetachedFromWindow();
    }


}
