/*
 * Runs the login flow: a centred container 620 units wide whose pages are pushed onto a Navigator
 * stack and shown in a dialog that Back cannot cancel. The constructor picks the first pages from
 * saved login state and AuthState flags. Each page is built with a reference to this Host, and its
 * show*, cache, onLoginSuccess and cancelLogin methods are the calls pages can make. Back goes to
 * the top page first, and otherwise pops the stack or ends the flow. onLoginSuccess saves
 * credentials, reports the user to CoreApi, closes the dialog and then starts the follow-up
 * prompts, banner request and share reports.
 */
package com.c3733.sdk.core.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.base.Navigator;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.track.ShareTracker;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.BannerHelper;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.helper.LoginManager;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.MessageInfo;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.message.model.UiMessage;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup.CustomerServiceView;
import com.c3733.sdk.core.ui.account.ResetPasswordPage;
import com.c3733.sdk.core.ui.account.BindEmailView2;
import com.c3733.sdk.core.ui.account.BindEmailView3;
import com.c3733.sdk.core.ui.account2.VerifyView;
import com.c3733.sdk.core.ui.account2.ExitMenuView;
import com.c3733.sdk.core.ui.account2.ExitView;
import com.c3733.sdk.core.ui.account2.InputFormView;
import com.c3733.sdk.core.ui.account2.LoginSuccessView;
import com.c3733.sdk.core.ui.account2.LoginTabView;
import com.c3733.sdk.core.ui.account2.PhoneInputView;
import com.c3733.sdk.core.ui.floatview.phonebind.PhoneChangeView;
import com.c3733.sdk.core.widget.dialog.TipDialog;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.HashMap;

public final class Host extends FrameLayout implements DialogInterface.OnKeyListener {

    /**
     * Keeps pages by class name so that pushing the same page again reuses its instance and state;
     * it holds up to 512 entries because LruCache counts one per entry by default. Only pages made
     * by getOrCreatePage are kept here.
     */
    private LruCache<String, View> viewCache;
    private ViewGroup container;
    private Navigator stack;
    /**
     * Created by show(). dismiss() sets it to null so the next show() builds a new dialog;
     * cancelLogin hides it but keeps the reference.
     */
    private Dialog dialog;
    /**
     * Makes onWindowFocusChanged skip the first focus change.
     */
    private boolean firstShow = true;
    private OnLoginListener loginListener;
    /**
     * Values that pages share through getCache and setCache; they live as long as this Host.
     */
    private HashMap<String, Object> cache = new HashMap<>();

    /**
     * The context must be an Activity, because it is cast to one here to set a fullscreen theme
     * and again in onWindowFocusChanged.
     */
    public Host(Context context) {
        super(context);
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        viewCache = new LruCache<>(512);
        container = new FrameLayout(context);
        container.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.toPx(620), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(container, layoutParams);
        stack = new Navigator(container);

        // Loaded before any page is chosen; null means no usable saved login.
        UserInfo userInfo = loadSavedUser();
        // The bottom page is the register tab when app login is disabled or push support is
        // missing, and the one-key login page otherwise; later pushes stack on top of it, so Back
        // comes back here.
        if (AuthState.isAppLoginDisabled() || !AppUtils.hasPushSupport(context)) {
            showRegisterPage();
        } else {
            showOneKeyLogin();
        }

        // One-shot flag: the register page goes on top and the flag is cleared both in AccountApi
        // and in AuthState, so the next open starts normally.
        if (AccountApi.showRegisterOnOpen) {
            this.showRegister();
            AccountApi.showRegisterOnOpen = false;
            AuthState.setShowRegisterOnOpen(false);
        } else {
            boolean quickLogin = AuthState.isQuickLoginEnabled();
            // Quick login needs a saved user, a network connection and the quick-login setting. If
            // any of these is missing, the message at the head of MessageCenter is shown on a new
            // ExitView, if one is queued; peek leaves it in the queue.
            if (null == userInfo || !com.c3733.sdk.core.helper.ActionItem.isNetworkAvailable(context) || !quickLogin) {
                if (!com.c3733.sdk.core.message.MessageCenter.getInstance().isEmpty()) {
                    UiMessage uiBean = com.c3733.sdk.core.message.MessageCenter.getInstance().peek();
                    if (uiBean != null) {
                        ExitView exitView = new ExitView(this, context);
                        stack.push(exitView);
                        exitView.showMessage(uiBean);
                    }
                }
            } else {
                Logger.log("QuickLogin", "user name：" + userInfo.username);
                // With all three present, the saved user goes to a new ExitView on top of the
                // stack.
                ExitView exitView = new ExitView(this, context);
                stack.push(exitView);
                exitView.showItem(userInfo);
            }
        }
    }


    /**
     * 加载保存的用户信息
     */
    public static UserInfo loadSavedUser() {
        UserInfo userInfo = null;
        String userName;
        // The stored login type decides what must be saved. Type 0 needs a name and a password;
        // type 1 needs a phone, a session and a refresh token; type 2 needs a session and a name.
        // Any other type, or a missing value, returns null.
        switch (AuthState.getLoginType()) {
            case 0:
                userName = AuthState.getUserName();
                String password = AuthState.getPassword();
                if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userName) && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(password)) {
                    // A stored record is preferred so its other fields are kept; if none matches,
                    // a blank UserInfo is filled with only the saved credentials.
                    userInfo = UserStore.findUser(userName, password);
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.username = userName;
                    userInfo.password = password;
                }
                break;
            case 1:
                // A phone (token) login saves the phone, the user id and the token pair.
                String phone = AuthState.getPhone();
                String token = AuthState.getSession();
                String refreshToken = AuthState.getRefreshToken();
                if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone) && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(token) && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(refreshToken)) {
                    userInfo = UserStore.findUser(phone);
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.username = phone;
                    userInfo.userId = AuthState.getUserId();
                    userInfo.token = token;
                    userInfo.refreshToken = refreshToken;
                }
                break;
            case 2:
                userName = AuthState.getUserName();
                String session = AuthState.getSession();
                if (!TextUtils.isEmpty(session) && !TextUtils.isEmpty(userName)) {
                    userInfo = UserStore.findUser(userName);
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.username = userName;
                }
                break;
        }
        return userInfo;
    }

    /**
     * Returns the cached page for a class name or builds and caches it. Only the six class names
     * below are known; any other id leaves view null, and LruCache.put throws NullPointerException
     * on a null value, so callers must pass one of these names.
     */
    private View getOrCreatePage(String pageId) {
        View view = viewCache.get(pageId);
        if (view == null) {
            if (pageId.equals(LoginTabView.class.getName())) {
                view = new LoginTabView(this, getContext());
            } else if (pageId.equals(ExitMenuView.class.getName())) {
                view = new ExitMenuView(this, getContext());
            } else if (pageId.equals(PhoneInputView.class.getName())) {
                view = new PhoneInputView(this, getContext());
            } else if (pageId.equals(com.c3733.sdk.core.ui.account2.LoginDialog.class.getName())) {
                view = new com.c3733.sdk.core.ui.account2.LoginDialog(this, getContext());
            } else if (pageId.equals(BindEmailView3.class.getName())) {
                view = new BindEmailView3(this, getContext());
            } else if (pageId.equals(com.c3733.sdk.core.ui.account.ResetAccountView.class.getName())) {
                view = new com.c3733.sdk.core.ui.account.ResetAccountView(this, getContext());
            }
            viewCache.put(pageId, view);
        }
        return view;
    }

    /**
     * Returns this for chaining. cancelLogin skips a null listener, and onLoginSuccess passes it
     * as it is to LoginManager.
     */
    public final Host setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    /**
     * Works as Back for the whole flow: when the navigator can go back it pops one page; otherwise
     * it reports loginCancel, empties the stack and hides the dialog but keeps the dialog
     * reference.
     */
    public final void cancelLogin() {
        if (stack != null && stack.canGoBack()) {
            stack.pop();
        } else {
            if (loginListener != null) {
                loginListener.loginCancel();
            }
            if (stack != null) {
                stack.clear();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * This Host is the key listener so that Back reaches onKey even though the dialog cannot be
     * cancelled; the window settings match those of AccountPickerDialog.
     */
    public final void show() {
        if (dialog == null) {
            dialog = new com.c3733.sdk.core.widget.dialog.CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.setOnKeyListener(this);
            dialog.show();
            dialog.setContentView(this, new FrameLayout.LayoutParams(DimenUtils.toPx(620), ViewGroup.LayoutParams.WRAP_CONTENT));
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

    /**
     * Does nothing unless the dialog is showing; otherwise it empties the stack and drops the
     * dialog. Pages held in viewCache survive and are reused by the next show().
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (stack != null) {
                stack.clear();
            }
            dialog.dismiss();
            dialog = null;
        }
    }

    public void hideKeyboard() {
        MissionItem.shake(container);
    }

    /**
     * A null user returns without any effect. isShow decides whether the user record, name and
     * password are saved, while the logged-in flag and the CoreApi report happen in both cases.
     * The dialog closes before the follow-ups start, and most of those prompts use the SDK's
     * activity context rather than this view's context.
     */
    public void onLoginSuccess(UserInfo userInfo, boolean isShow) {
        if (userInfo == null) {
            return;
        }
        if (isShow) {
            UserStore.saveUser(userInfo);

            AuthState.setUserName(userInfo.username);
            AuthState.setPassword(userInfo.password);
        }
        AuthState.setLoggedIn(true);
        CoreApi.loginSuccess(userInfo);
        this.dismiss();
        LoginManager.getInstance().startLogin(getContext(), loginListener);
        // The customer-service popup needs skipPopup to be unset on the user and popups to be
        // enabled in AuthState.
        if (!userInfo.skipPopup) {
            if (AuthState.isPopupEnabled())
                new CustomerServiceView(GameSDK.defaultSDK().getActivityContext()).show();
        }

        // A config status of "2" brings up the notice built by showBanAccountMsg.
        if ("2".equals(AuthState.getConfig().status)) {
            showBanAccountMsg();
        }

        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userInfo.phoneNotice)) {
            new PhoneChangeView(getContext()).show();
        }

        AccountApi.onLogin(getContext(), null);
        if (AppUtils.isBannerEnabled()) {
            // Asks for mode 1 in full mode and 0 otherwise; LoginResultCallback handles the reply.
            AccountApi.requestBanner(BannerHelper.isFullMode() ? 1 : 0, new LoginResultCallback(this));
        }
        // The bind-email prompt needs an empty email on the user, email mode, email binding turned
        // on and AuthState.shouldPromptBindEmail(); it is marked as prompted right after it is
        // shown.
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userInfo.email) && AuthState.getConfig().emailMode && AuthState.getConfig().bindEmailEnabled && AuthState.shouldPromptBindEmail()) {
            new BindEmailView2(GameSDK.defaultSDK().getActivityContext()).show();
            AuthState.markBindEmailPrompted();
        }

        // Share reports are sent only when reportInfo is present and enabled. A new user also gets
        // reportNew, and the regular report is tagged "phone" for phone logins.
        if (userInfo.reportInfo != null && userInfo.reportInfo.enabled) {
            if (userInfo.reportInfo.isNew) {
                ShareTracker.getInstance().reportNew(userInfo.memId);
            }
            if (userInfo.reportInfo.byPhone) {
                ShareTracker.getInstance().report(userInfo.memId, "phone");
            } else {
                ShareTracker.getInstance().report(userInfo.memId);
            }
        }

    }


    private void showBanAccountMsg() {
        Context context = GameSDK.defaultSDK().getActivityContext();
        String appName = AppUtils.getAppName(context);
        String time;
        // A banEndTime of 0 shows the permanent-ban text; any other value is treated as seconds,
        // multiplied by 1000 and formatted as yyyy-MM-dd HH:mm:ss.
        if (AuthState.getConfig().banEndTime == 0L) {
            time = LocaleStrings.banForever;
        } else {
            time = com.a3733.speed_library.shadowhook.ShadowHookConfig.formatDate(AuthState.getConfig().banEndTime * 1000L, "yyyy-MM-dd HH:mm:ss");
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.type = 1;
        messageInfo.title = "《" + appName + "》" + LocaleStrings.banTitle;
        messageInfo.content = appName + LocaleStrings.banUntil + "：" + time;
        new TipDialog(context).setInfo(messageInfo).show();
    }

    /**
     * Unlike the cached pages, this page and the next four are built new on each call with the
     * given arguments and pushed onto the stack.
     */
    public void showVerifyPage(String userName) {
        InputFormView inputFormView = new InputFormView(this, getContext(), userName);
        stack.push(inputFormView);
    }

    public void showPasswordPage(String userInfo) {
        LoginSuccessView loginSuccessView = new LoginSuccessView(this, getContext(), userInfo);
        stack.push(loginSuccessView);
    }

    public void showFindPasswordPage(String userInfo) {
        com.c3733.sdk.core.ui.account.BindEmailView findPassView = new com.c3733.sdk.core.ui.account.BindEmailView(this, getContext(), userInfo);
        stack.push(findPassView);
    }

    public void showAccountPage(String userName, String isNeedCode) {
        VerifyView verifyView = new VerifyView(this, getContext(), userName, isNeedCode);
        stack.push(verifyView);
    }

    public void showListPage(String... code) {
        ResetPasswordPage resetPasswordPage = new ResetPasswordPage(this, getContext(), code);
        stack.push(resetPasswordPage);
    }

    /**
     * Logs the key and returns null for any key that was never set.
     */
    public Object getCache(String key) {
        Logger.log("getCache", key);
        return cache.get(key);
    }

    public void setCache(String key, Object value) {
        // The value is logged through string concatenation, so its toString runs on every put.
        Logger.log("setCache", "key=" + key + ";value=" + value);
        cache.put(key, value);
    }

    public void showOneKeyLogin() {
        stack.push(getOrCreatePage(com.c3733.sdk.core.ui.account2.LoginDialog.class.getName()));
    }

    /**
     * Email mode opens ResetAccountView and other modes open PhoneInputView; both come from the
     * page cache.
     */
    public void showAutoLogin() {
        if (AuthState.getConfig().emailMode) {
            stack.push(getOrCreatePage(com.c3733.sdk.core.ui.account.ResetAccountView.class.getName()));
        } else {
            stack.push(getOrCreatePage(PhoneInputView.class.getName()));
        }
    }

    public void showRegister() {
        stack.push(getOrCreatePage(BindEmailView3.class.getName()));
    }

    public void showSmsLogin() {
        stack.push(getOrCreatePage(ExitMenuView.class.getName()));
    }

    /**
     * This method and showQuickLogin share one cached LoginTabView, so they differ only in which
     * tab is selected before the push.
     */
    public void showRegisterPage() {
        LoginTabView loginTabView = (LoginTabView) getOrCreatePage(LoginTabView.class.getName());
        loginTabView.selectRegister();
        stack.push(loginTabView);
    }

    public void showQuickLogin() {
        LoginTabView loginTabView = (LoginTabView) getOrCreatePage(LoginTabView.class.getName());
        loginTabView.showDefaultTab();
        stack.push(loginTabView);
    }

    /**
     * As an anonymous inner class it keeps a reference to this Host; a close-login broadcast
     * dismisses the whole flow.
     */
    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        LightBroadcastManager.getInstance().registerReceiver(closeReceiver, new IntentFilter("action.3733sdk.close_login"));
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        // Unregisters 5 ms later on a Handler for the current thread and sets the field to null,
        // so a second posted task finds nothing to do.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeReceiver != null) {
                    LightBroadcastManager.getInstance().unregisterReceiver(closeReceiver);
                    closeReceiver = null;
                }
            }
        }, 5);
        super.onDetachedFromWindow();
    }

    /**
     * The top page gets every key event first. If it does not use the event, a Back key-down goes
     * to cancelLogin and is used up; any other key, and a Back key-up, returns false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean onKey = false;
        View view = stack.getCurrentView();
        if (view != null && view.onKeyDown(keyCode, event)) {
            onKey = true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            cancelLogin();
            onKey = true;
        }
        return onKey;
    }

    /**
     * The first focus change is skipped; after that, each time this view gains focus the change is
     * passed on to the activity as onWindowFocusChanged(true).
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!firstShow && hasWindowFocus) {
            Activity activity = (Activity) getContext();
            activity.onWindowFocusChanged(true);
        }
        firstShow = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
