/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. They report device,
 * SDK, user and cloud state, and they open games, apps, URLs, dialogs and SDK actions for the
 * page. Subclasses supply getContext3, which most calls use as their context, while some calls use
 * the SDK-wide contexts from GameSDK instead. The WebView calls these methods on its own
 * background thread, so the calls that post to handler run their UI work on the thread that
 * created the bridge; the others, such as showLoadingDialog, run directly on the calling thread.
 */
package com.c3733.sdk.core.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkVersion;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.PushConfig;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ActivityAdManager;
import com.c3733.sdk.core.ui.popup.TipDialog;

import java.net.URISyntaxException;

import org.json.JSONObject;

public abstract class BaseJSBridge {

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the bridge
     * must be created on a thread that has one, such as the main thread; otherwise construction
     * throws.
     */
    protected Handler handler = new Handler();

    abstract Context getContext3();

    @JavascriptInterface
    public boolean checkInstall(String pkg) {
        return AppUtils.isPackageInstalled(getContext3(), pkg);
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        handler.post(new Runnable() {
            public void run() {
                LoadingDialog.dismiss();
            }
        });
    }

    @JavascriptInterface
    public String getCloudGameBoxInfo() {
        // Outside the cloud the page gets an empty string instead of box info.
        return isInCloud() ? CloudGameManager.getInstance().getBoxInfo() : "";
    }

    @JavascriptInterface
    public String getFrom() {
        Logger.debug("getFrom");
        return "3";
    }


    @JavascriptInterface
    public String getGameId() {
        return AuthState.getInstance().gameId;
    }

    @JavascriptInterface
    public String getModel() {
        Logger.debug("getModel");
        return Build.MODEL;
    }

    @JavascriptInterface
    public long getSubUserId() {
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null) {
            // Example: if subUserId is 0 and subUser has actionCode 5, the result is 5; with no
            // user or no sub user, the result is 0.
            return userInfo.subUserId != 0 ? userInfo.subUserId : (userInfo.subUser != null ? userInfo.subUser.actionCode : 0);
        }
        return 0;
    }

    @JavascriptInterface
    public String getToken() {
        UserInfo userInfo = CoreApi.getUserInfo();
        Logger.debug("getToken");
        return userInfo == null ? "" : userInfo.token;
    }

    @JavascriptInterface
    public void goToBoxRoleDetail(String roleId) {
        Context context = GameSDK.defaultSDK().getActivityContext();
        // In the restricted state only a toast is shown, and no intent is built or launched.
        if (AuthState.isRestricted()) {
            ShadowHookConfig.showToast(LocaleStrings.viewInGameBox);
            return;
        }

        Intent rIntent = null;
        try {
            // Encoding roleId keeps any & or = in it from splitting the query, and the millis
            // value makes each URI unique; the checked URISyntaxException is rethrown unchecked.
            rIntent = Intent.getIntent("a3733://action?tradeId=" + Uri.encode(roleId) + "&millis=" + System.currentTimeMillis());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        // Four outcomes: box installed at version code 1702 or higher gets the intent sent to it;
        // an older box opens the game with mode 4; no box installed opens the download URL; and
        // without hasBox the intent goes through launchWithFallback.
        if (Navigator.hasBox()) {
            String packageName = PushConfig.getBoxPackageName();
            if (AppUtils.isPackageInstalled(GameSDK.defaultSDK().getContext(), packageName)) {
                if (IdUtils.getVersionCode(context, packageName) >= 1702) {
                    Navigator.startIntent(context, rIntent, packageName, true);
                } else {
                    Navigator.openGame(context, AuthState.getInstance().gameId, 4);
                }
            } else {
                AppUtils.openUriWithError(GameSDK.defaultSDK().getContext(), AppConfig2.getDownloadUrl());
            }
        } else {
            Navigator.launchWithFallback(context, rIntent, null,0, false, false);
        }
    }

    @JavascriptInterface
    public void goToGame(final String id) {
        Context context = GameSDK.defaultSDK().getContext();
        // Returns without any action when the SDK has no context yet.
        if (context == null) {
            return;
        }
        Logger.debug("goToGame", id);
        Navigator.openGame(context, id, 0);
    }

    @JavascriptInterface
    public String init() {
        // Always answers the JSON text {"verify":1}; the catch only covers a failing put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verify", 1);
        } catch (Exception e) {
            Logger.error(e);
        }

        return jsonObject.toString();
    }

    @JavascriptInterface
    public boolean isInCloud() {
        // CacheStore.init runs on every call, before the cloud flag is read.
        CacheStore.init();
        return CacheStore.isInCloud();
    }

    @JavascriptInterface
    public void logout() {
        GameSDK.defaultSDK().logout();
    }

    @JavascriptInterface
    public void openApp(final String pkg) {
        try {
            Logger.debug("open app", pkg);
            // getLaunchIntentForPackage returns null for a package that is missing or has no
            // launcher activity; the NullPointerException at addFlags is then caught below and
            // shown as the app-not-found toast.
            Intent intent = getContext3().getPackageManager().getLaunchIntentForPackage(pkg);
            // NEW_TASK is needed when getContext3 is not an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!ShadowHookConfig.isNullOrEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            getContext3().startActivity(intent);
        } catch (Exception e) {
            ShadowHookConfig.showToast(LocaleStrings.appNotFound);
            Logger.error(e);
        }
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        Logger.debug("openInBrowser", url);
        openInBrowser(url, null);
    }

    @JavascriptInterface
    public boolean openInBrowser(String url, String notFoundTip) {
        Logger.debug("openInBrowser", url);
        // The helper's toast flag is true only when no tip is given. Example: null tip gives the
        // flag true and no dialog; tip "x" with a failed open shows the dialog; tip "" gives
        // neither.
        boolean open = AppUtils.openUriWithToast(getContext3(), url, notFoundTip == null);
        if (!open && !TextUtils.isEmpty(notFoundTip)) {
            new TipDialog(getContext3()).setContent(LocaleStrings.kindReminder, notFoundTip, "").show();
        }
        return open;
    }

    @JavascriptInterface
    public void openInNewWindow(String url) {
        // The dismiss listener is empty, so the page gets no signal when the message closes.
        Navigator.showMessage(GameSDK.defaultSDK().getActivityContext(), url, "", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    @JavascriptInterface
    public void openInSdkWindow(final String actionJson) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    // Null or empty JSON is ignored. A parse or dispatch failure is logged with
                    // the raw JSON, and the outer catch keeps any throwable from escaping the
                    // posted runnable.
                    if (!TextUtils.isEmpty(actionJson)) {
                        try {
                            Logger.log("openInSdkWindow", actionJson);
                            Navigator.dispatchAction(getContext3(), new ActionEntity(new JSONObject(actionJson)));
                        } catch (Throwable th) {
                            Logger.log("openInSdkWindow", "跳转失败=" + actionJson);
                            th.printStackTrace();
                        }
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void openUrl(String url) {
        openUrl(url, null);
    }

    @JavascriptInterface
    public void openUrl(String url, String token) {
        AppUtils.openUri(getContext3(), url, token);
    }

    @JavascriptInterface
    public int sdkVersionCode() {
        return SdkVersion.current().versionCode;
    }

    @JavascriptInterface
    public String sdkVersionName() {
        return SdkVersion.current().versionName;
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        IdUtils.sendEmail(getContext3(), email, "", "");
    }

    @JavascriptInterface
    public void sendOpen(boolean isOpen) {
    }

    @JavascriptInterface
    public void showActivityAd(final int id) {
        Logger.debug("showActivityAd", id + "");
        handler.post(new Runnable() {
            public void run() {
                try {
                    Activity activity;
                    // Prefers the bridge's own context when it is an Activity, and otherwise falls
                    // back to the SDK's current activity; the same id is passed as both arguments.
                    if (getContext3() instanceof Activity) {
                        activity = (Activity) getContext3();
                    } else {
                        activity = GameSDK.defaultSDK().getActivityContext();
                    }
                    ActivityAdManager.getInstance().loadActivityAds(activity, id, id);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void showActivityByAction(final String actionJson) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!TextUtils.isEmpty(actionJson)) {
                        try {
                            Logger.log("showActivityByAction", actionJson);
                            Navigator.showAction(getContext3(), new ActionEntity(new JSONObject(actionJson)), true);
                        } catch (Throwable th) {
                            Logger.log("showActivityByAction", "跳转失败=" + actionJson);
                            th.printStackTrace();
                        }
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        // Unlike dismissLoadingDialog, this is not posted, so it runs on the JavaScript calling
        // thread.
        LoadingDialog.show(getContext3());
    }

    @JavascriptInterface
    public void showLoadingDialog(String message) {
        LoadingDialog.showWithMessage(getContext3(), message);
    }

    @JavascriptInterface
    public void showToast(final String message) {
        // Posted so the toast is shown from the handler's thread, not from the WebView's bridge
        // thread.
        handler.post(new Runnable() {
            public void run() {
                ShadowHookConfig.showToast(message);
            }
        });
    }

    @JavascriptInterface
    public void updateSession() {
    }

}
