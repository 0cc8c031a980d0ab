package com.c3733.sdk.core;

import android.app.Activity;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoginManager;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.core.widget.SplashScreen;
import com.c3733.sdk.core.widget.dialog.ExitDialog;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPayListener;
import com.c3733.sdk.params.PayParams;

/**
 * The core entry behind GameSDK: init (AccountApi.requestInit → handleInit → SDKUtil.initSuccess()),
 * login UI, the current user, entering the game (floating ball), logout and exit.
 */
public final class CoreApi {

    private static CoreApi coreApi;
    private static UserInfo userInfo;

    private Activity activity;
    private OnLoginListener loginListener;
    private OnPayListener payListener;
    private FloatWidgetManager floatManager;
    private boolean hasShowedActivities;
    private boolean hasShowedNotices;

    private CoreApi(Activity activity) {
        this.activity = activity;
    }

    public static CoreApi getCoreApi() {
        return coreApi;
    }

    /**
     * Called by GameSDK.init: creates the core and asks the server for the init config.
     */
    public static void init(Activity activity) {
        if (coreApi == null) {
            coreApi = new CoreApi(activity);
        } else {
            if (coreApi.activity != activity) {
                onExitGame();
            }
            coreApi.activity = activity;
        }
        // The SDK's logo covers the game for 3 s while init runs.
        new SplashScreen(activity).show();
        AccountApi.retryCount = 0;
        // Without a next callback the init chain ends in SDKUtil.initSuccess() / initFailure().
        AccountApi.requestInit(null);
    }

    /**
     * Init failed: the core is dropped, so the game's next call finds the SDK not initialised
     * until it calls init again.
     */
    public void initFailure() {
        userInfo = null;
        coreApi = null;
    }

    public void login(Activity activity, OnLoginListener listener) {
        this.activity = activity;
        this.loginListener = listener;
        new Host(activity).setLoginListener(listener).show();
    }

    /**
     * Shows the login dialog again for the game's login listener.
     */
    public void showLogin() {
        if (activity != null) {
            login(activity, loginListener);
        }
    }

    public void logout() {
        userInfo = null;
        AuthState.setLoggedIn(false);
        SessionManager.clear();
        onExitGame();
        Navigator.logout();
    }

    /**
     * Logs in as another sub-account of the signed-in user.
     */
    public void switchTo(LoginAccount account) {
        LoginManager.getInstance().switchTo(activity, loginListener, account);
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        this.activity = activity;
        this.payListener = listener;
        PayHost.start(activity, params);
    }

    public void exit(Activity activity, OnExitListener listener) {
        this.activity = activity;
        ExitDialog dialog = new ExitDialog(activity);
        dialog.setOnExitListener(listener);
        dialog.show();
    }

    public boolean isHasShowedActivities() {
        return hasShowedActivities;
    }

    public void setHasShowedActivities(boolean shown) {
        hasShowedActivities = shown;
    }

    public boolean isHasShowedNotices() {
        return hasShowedNotices;
    }

    public void setHasShowedNotices(boolean shown) {
        hasShowedNotices = shown;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static boolean isLogin() {
        return userInfo != null;
    }

    /**
     * Keeps the signed-in user (null = signed out); its token goes into the SDK params.
     */
    public static void loginSuccess(UserInfo info) {
        userInfo = info;
        getSdkParams().token = info == null ? null : info.token;
        getSdkParams().sessionId = info == null ? null : AuthState.getInstance().session;
    }

    /**
     * The game runs with a signed-in account: add the floating ball's windows and show the ball.
     */
    public static void onEnterGame() {
        if (coreApi == null || coreApi.activity == null) {
            return;
        }
        if (coreApi.floatManager == null) {
            coreApi.floatManager = new FloatWidgetManager(coreApi.activity);
        }
        coreApi.floatManager.show();
        coreApi.floatManager.resume();
    }

    /**
     * The game exits: remove the floating ball.
     */
    public static void onExitGame() {
        if (coreApi != null && coreApi.floatManager != null) {
            coreApi.floatManager.destroy();
            coreApi.floatManager = null;
        }
    }

    public static void paySuccess(String msg) {
        if (coreApi != null && coreApi.payListener != null) {
            coreApi.payListener.paySuccess(msg);
        }
    }

    public static Navigator getSdkParams() {
        return Navigator.getInstance();
    }

    public static Navigator getSDKParam() {
        return getSdkParams();
    }

    public static Navigator getSDKParams() {
        return getSdkParams();
    }
}
