package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.UserAgentInfo;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.manager.ExitManager;
import com.c3733.sdk.core.source.LaunchSource;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.track.SourceTracker;
import com.c3733.sdk.core.ui.floatview.download.FloatDownloadController;
import com.c3733.sdk.core.widget.dialog.PromptDialog;
import com.c3733.sdk.core.widget.dialog.SlidePanelDialog;
import com.c3733.sdk.core.widget.dialog.WebViewDialog;
import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.utils.FileUtil;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.PreferenceHelper;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Navigator {

    /**
     * Created on the first getInstance call from the SDK's application context, then reused.
     */
    private static Navigator instance;

    /**
     * Filled by the constructor with 68 characters: the digits 0-9, then a-z, then A-Z, then
     * "*!/+=#".
     */
    public char[] keyChars;

    /**
     * The bytes of "01234567", captured when the digit loop reaches 7.
     */
    private byte[] keyBytes;
    public String appId;
    private String defaultAppId = "-1";
    public String agentId;
    /**
     * 渠道ID
     */
    public String clientId;
    /**
     * 渠道秘钥
     */
    public String clientKey;
    public int retryCount = 10;
    public String sdkVersion = "1.0";

    /**
     * The signature of this APK as returned by IdUtils for the own package name; it is also copied
     * into signKey.
     */
    public String sign;
    /**
     * Comes from the "pkg_name" entry of the "sdk_config" preferences, falling back to the real
     * package name when that entry is absent.
     */
    public String pkgName;
    /**
     * Its device fields are filled in only once, by getInstance, after privacy consent.
     */
    public UserAgentInfo userAgentInfo = new UserAgentInfo();
    public String token = null;
    /** The game as the server knows it: name, id and key (meta-data clientId / clientKey). */
    public GameConfig gameConfig = new GameConfig();
    /** Random number of this run, sent with every request. */
    public long nonce = new java.util.Random().nextInt(Integer.MAX_VALUE);
    /** Secret that signs requests (meta-data clientKey). */
    public String appSecret;
    /** The channel as requests send it ("e"); the same value as agentId. */
    public String channelCode;
    /** The APK signature sent as "sign". */
    public String signKey;
    /** Session of the current login (web pay). */
    public String sessionId;

    /**
     * Filled in by the constructor: name is the app label, id is clientId, and key is clientKey.
     */
    public static final class GameConfig {
        public String name;
        public String id;
        public String key;
    }

    /**
     * 构造函数
     */
    private Navigator(Context context) {
        // A single builder grows through three loops, so keyChars ends up holding the digits,
        // lowercase letters, uppercase letters and symbols in that order.
        StringBuilder stringBuilder = new StringBuilder();
        int i;
        //数字
        for (i = 0; i < 10; i++) {
            stringBuilder.append(i);
            // At i == 7 the builder holds "01234567", so keyBytes gets those eight bytes before 8
            // and 9 are appended.
            if (i == 7) {
                keyBytes = stringBuilder.toString().getBytes();
            }
        }
        //小写
        for (i = 0x61; i < 0x7B; i++) {
            stringBuilder.append((char) i);
        }
        //大写
        for (i = 0x41; i < 0x5B; i++) {
            stringBuilder.append((char) i);
        }
        stringBuilder.append("*!/+=#");
        keyChars = stringBuilder.toString().toCharArray();
        secretKey = "REPLACE_WITH_SECRET_KEY".getBytes();

        // The APK channel is read before the meta-data, but it is applied after it, so a non-empty
        // channel wins over the meta-data agentid.
        String agentId = resolveChannel(context);

        MetaData metaData = GameSDK.defaultSDK().getMetaData();
        if (metaData != null) {
            // An appid of 0 in meta-data is sent as "-1". Without meta-data, appId, agentId,
            // clientId and clientKey all stay null.
            if (metaData.appid == 0) {
                this.appId = -1 + "";
            }else {
                this.appId = metaData.appid + "";
            }
            this.agentId = metaData.agentid;
            this.clientId = metaData.clientId + "";
            this.clientKey = metaData.clientKey;
        }

        // The override is kept only for a non-empty channel, and channelOverridden records that it
        // happened.
        if (!ShadowHookConfig.isNullOrEmpty(agentId)) {
            this.agentId = agentId;
            channelOverridden = true;
        }
        // This is set after the override, so channelCode always equals the final agentId.
        channelCode = this.agentId;

        sign = IdUtils.getSignature(context, context.getPackageName());
        signKey = sign;
        appSecret = clientKey;
        gameConfig.name = AppUtils.getAppName(context);
        gameConfig.id = clientId;
        gameConfig.key = clientKey;
        pkgName = PreferenceHelper.readString(context, "sdk_config", "pkg_name", context.getPackageName());
    }

    /**
     * Tries three sources in order: ShadowHookConfig's channel, whose exceptions are only printed,
     * then the "agentgame" value in META-INF/gamechannel, then the one in META-INF/huosdk. The
     * first non-empty value wins, and an empty string comes back when none has one.
     */
    public static String resolveChannel(Context context) {
        String result = null;

        try {
            result = ShadowHookConfig.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            //Channel from the META-INF entries of the APK
            result = readAgentGame(context, "META-INF/gamechannel");
            if (TextUtils.isEmpty(result)) {
                result = readAgentGame(context, "META-INF/huosdk");
            }
        }
        return result;
    }

    /**
     * 登出
     */
    public static void logout() {
        // Only sends the "action.logout" broadcast through the in-process LightBroadcastManager;
        // whatever receives it performs the logout.
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
    }

    /**
     * Builds welfare action 30 with webUrl "Welfare". For boxes older than version 4306,
     * sanitizeAction turns type 1 into code 1014 and type 0 into 5000.
     */
    private static void openWelfarePage(Context context, int type) {
        ActionEntity actionInfo = new ActionEntity();
        actionInfo.actionCode = 30;//福利中心
        actionInfo.type = type;
        actionInfo.webUrl = "Welfare";
        Navigator.openAction(context, actionInfo, true);
    }

    public static void openPage(Context context, int actionCode, boolean needLogin) {
        openPageWithExtra(context, actionCode, needLogin, "", "");
    }

    /**
     * Always sets startBox to true, so openAction first tries the explicit sdk2box intent.
     */
    public static void openPageWithExtra(Context context, int actionCode, boolean needLogin, String typeName, String extraId) {
        ActionEntity actionInfo = new ActionEntity(actionCode, typeName);
        actionInfo.extraId = extraId;
        actionInfo.needLogin = needLogin;
        Navigator.openAction(context, actionInfo, true);
    }

    /**
     * 在SDK内部处理动作：消息弹窗或广播打开SDK页面
     */
    public static void dispatchAction(Context context, ActionEntity actionInfo) {
        if (context != null) {
            // Code 10006 shows webUrl as the title and primaryText as the content in a floating
            // panel. Every other code is broadcast as "action.3733sdk.sdk.page.open" with the
            // entity under "sdk_page_open_action_info".
            switch (actionInfo.actionCode) {
                case 10006:
                    showMessage(context, actionInfo.webUrl, actionInfo.primaryText, new EmptyDismissListener());
                    break;
                default:
                    if (actionInfo != null) {
                        Intent intent = new Intent("action.3733sdk.sdk.page.open");
                        intent.putExtra("sdk_page_open_action_info", actionInfo);
                        LightBroadcastManager.getInstance().sendBroadcast(intent);
                    }
                    break;
            }
        }
    }

    public static void startProxyActivity(Context context, Class<?> cls) {
        // The real page class travels as its name in "proxy_type". NEW_TASK is added because the
        // context may not be an Activity.
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("proxy_type", cls.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startProxyActivity(Context context, Class<?> cls, Map<String, String> map) {
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("proxy_type", cls.getName());
        // Each map entry becomes a string extra with the same key. The map must not be null.
        for (String key : map.keySet()) {
            intent.putExtra(key, map.get(key));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        // An empty URL falls back to showDefaultDialog. Otherwise, a pending float-download flag
        // opens the link directly, and without it a PromptDialog carrying the URL is shown.
        if (TextUtils.isEmpty(url)) {
            showDefaultDialog(context);
        } else {
            FloatDownloadController controller = FloatDownloadController.getInstance();
            boolean pending = controller.getPendingFlag();
            if (pending) {
                AppUtils.openLink(context, url);
            } else {
                new PromptDialog(context, url).show();
            }
        }
    }

    public static void openByUrl(Context context, String url, int is_class_page) {
        // The URL is sent as the type id of a class-id request, and ClassIdCallback opens page
        // 1000 whether or not the request succeeds.
        requestClassAndOpen(context, url);
    }

    public static void openActionWithUrl(Context context, String url, String extraId) {
        // The order of checks is: cloud sessions hand the URL to CloudBridge as action 13, a
        // disabled box only shows a toast, and only after that is a box intent built.
        if (CacheStore.getInstance().isFromCloud()) {
            ActionEntity cloudAction = new ActionEntity(13, url);
            cloudAction.extraId = extraId;
            CloudBridge.openAction(context, cloudAction);
            return;
        }
        if (AuthState.isBoxDisabled()) {
            ShadowHookConfig.showToast(LocaleStrings.comingSoon);
            return;
        }
        Intent intent;
        try {
            // The URL is Uri-encoded and the current time is appended as "millis".
            // Intent.getIntent parses the URI like parseUri with no flags, and a parse error is
            // rethrown unchecked.
            intent = Intent.getIntent("a3733://action?url=" + Uri.encode(url)//传递参数（打开url）
                    + "&millis=" + System.currentTimeMillis()//当前时间
            );
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        // Without package visibility (see hasQueryPermission), the installed box is not looked up.
        // Instead, each package in PushConfig's box list is tried, and no toast is shown on
        // failure.
        if (!hasQueryPermission()) {
            launchWithFallback(context, intent, null, 0, false, false);
            return;
        }

        final String boxPkgName = PushConfig.getBoxPackageName();
        if (!TextUtils.isEmpty(boxPkgName)) {
            startIntent(context, intent, boxPkgName, true);
        } else {
            // With no box package known, the box download URL is opened in its place and a "please
            // wait" toast is shown.
            AppUtils.openUriWithError(GameSDK.defaultSDK().getContext(), AppConfig2.getBoxDownloadUrl());
            ShadowHookConfig.showToast(LocaleStrings.downloadingWait);
        }
    }

    public static void showMessage(Context context, String title, String content, DialogInterface.OnDismissListener onDismiss) {
        // An empty title gives a toast instead of a panel; the content itself may be empty.
        if (ShadowHookConfig.isNullOrEmpty(title)) {
            ShadowHookConfig.showToast(LocaleStrings.urlEmpty);
        } else {
            Log.e("aaaaaaaaa","3");
            new SlidePanelDialog(context).showFloatMessage(title, content, onDismiss);
        }
    }

    /**
     * @param postData 未使用，始终以null提交
     */
    public static void openWebDialog(Context context, String title, String url, byte[] postData) {
        // An empty URL only shows a toast. Otherwise, every call opens a new WebViewDialog with
        // the given title and URL.
        if (ShadowHookConfig.isNullOrEmpty(url)) {
            ShadowHookConfig.showToast(LocaleStrings.urlEmpty);
        } else {
            WebViewDialog webDialog = new WebViewDialog(context);
            webDialog.setTitle(title);
            webDialog.setUrl(url);
            webDialog.setPostData(null);
            webDialog.show();
        }
    }

    private static void sanitizeAction(ActionEntity actionInfo) {
        // Removes anything shaped like a tag, so "<b>Gift</b> ready" becomes "Gift ready".
        if (!TextUtils.isEmpty(actionInfo.primaryText)) {
            actionInfo.primaryText = actionInfo.primaryText.replaceAll("<[^>]+>", "");
        }

        // This is 0 when no box package is known or the lookup throws, and a code of 0 skips all
        // of the rewriting below.
        int code = getBoxVersionCode();

        try {
            // 旧版盒子：映射动作码并清除非3733域名的链接
            if (0 != code) {
                // Only box versions 1 to 4305 get their welfare codes remapped and their foreign
                // links removed.
                if (code < 4306) {

                    if (actionInfo.actionCode == 30) {
                        // The welfare targets are mapped first: "WelfareGoldCoinExchange" becomes
                        // 5001, and "Welfare" becomes 1014 for type 1 or 5000 otherwise.
                        if ("WelfareGoldCoinExchange".equals(actionInfo.webUrl)) {
                            actionInfo.actionCode = 5001;
                        }
                        else if ("Welfare".equals(actionInfo.webUrl)) {
                            if (actionInfo.type == 1) {
                                actionInfo.actionCode = 1014;
                            } else {
                                actionInfo.actionCode = 5000;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(actionInfo.webUrl)) {
                        Uri uri = Uri.parse(actionInfo.webUrl);
                        // Any URL whose host is missing or lacks "3733" is cleared. "Welfare" has
                        // no host, so it is emptied here after its code was mapped above. A
                        // cleared action 13 becomes 46.
                        if (uri == null || uri.getHost() == null || !uri.getHost().contains("3733")) {
                            actionInfo.webUrl = "";
                            if (actionInfo.actionCode == 13) {
                                actionInfo.actionCode = 46;
                            }

                        }
                    }

                }

            }
        } catch (Exception e) {
            // If anything in the rewrite throws, the link is dropped rather than being passed on
            // unchecked.
            actionInfo.webUrl = "";
        }

    }

    private static void requestClassAndOpen(Context context, String typeId) {
        // Sends the signed-in user's id along with the type id; ClassIdCallback opens the page on
        // either outcome.
        AccountApi.requestClassId(AuthState.getInstance().userId, new ClassIdCallback(typeId, context));
    }

    public static String getBoxFlag() {
        // Returns "1" when PushConfig knows a box package, and "0" otherwise.
        return !TextUtils.isEmpty(PushConfig.getBoxPackageName()) ? "1" : "0";
    }

    /**
     * 启动应用内传递参数
     */
    public static void openAction(Context context, ActionEntity actionInfo, boolean startBox) {
        // A null context or action does nothing, and every Throwable below is printed and
        // swallowed.
        if (context != null && actionInfo != null) {
            try {

                // Cloud sessions receive the entity before sanitizeAction runs, so it reaches them
                // unmodified.
                if (CacheStore.getInstance().isFromCloud()) {
                    CloudBridge.openAction(context, actionInfo);
                    return;
                }
                // Sanitizing comes before both intents are built, so both carry the mapped code
                // and the cleaned URL.
                sanitizeAction(actionInfo);
                if (AuthState.isBoxDisabled()) {
                    ShadowHookConfig.showToast(LocaleStrings.comingSoon);
                    return;
                }

                final Intent launchFromWeb = new Intent();
                Intent launchFromSchema = new Intent();

                try {
                    String title = actionInfo.primaryText;

                    // The title comes from nextPageTitle when it is set, and from primaryText
                    // otherwise.
                    if (!TextUtils.isEmpty(actionInfo.nextPageTitle)) {
                        title = actionInfo.nextPageTitle;
                    }
                    final UserInfo userInfo = CoreApi.getUserInfo();
                    launchFromWeb.putExtra("gameName", AppUtils.getAppName(GameSDK.defaultSDK().getContext()));//获取游戏名称
                    launchFromWeb.putExtra("pn", context.getPackageName());//获取游戏包名
                    launchFromWeb.putExtra("inl", actionInfo.needLogin);//是否需要登录
                    launchFromWeb.putExtra("fromCloud", CacheStore.getInstance().isFromCloud());
                    launchFromWeb.putExtra("tk", userInfo == null ? "" : userInfo.token);//用户token
                    // The whole entity travels as URL-encoded JSON, so the box can rebuild every
                    // field and not only the short query keys.
                    launchFromWeb.putExtra("action", URLEncoder.encode(actionInfo.toJson(), "UTF-8"));//当前actionInfo
                    launchFromWeb.putExtra("isPortrait", DimenUtils.isPortrait());
                    launchFromWeb.putExtra("isLaunchFromSdk", true);

                    String gamebox = "a3733://launch?"
                            + "gameName=" + Uri.encode(AppUtils.getAppName(GameSDK.defaultSDK().getContext()))//获取游戏名称
                            + "&pn=" + context.getPackageName()//获取游戏包名
                            + "&inl=" + actionInfo.needLogin//判断当先是否需要登录
                            + "&fromCloud=" + CacheStore.getInstance().isFromCloud()
                            + "&tk=" + (userInfo == null ? "" : userInfo.token)//用户token
                            + "&action=" + URLEncoder.encode(actionInfo.toJson(), "UTF-8")//当前actionInfo强转换json格式
                            + "&ac=" + actionInfo.actionCode//当前actionCode
                            + "&t=" + Uri.encode(title)
                            + "&wu=" + URLEncoder.encode(actionInfo.webUrl, "UTF-8")
                            + "&ei=" + Uri.encode(actionInfo.extraId);
                    launchFromSchema = Intent.parseUri(gamebox, 0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                //判断是否有查询权限
                if (!hasQueryPermission()) {
                    launchWithFallback(context, launchFromWeb, launchFromSchema, 0, true, startBox);
                    return;
                }

                final String boxPkgName = PushConfig.getBoxPackageName();

                if (!TextUtils.isEmpty(boxPkgName)) {
                    // A box below version 4000 is only brought to front with an upgrade toast, and
                    // the action itself is not delivered.
                    int boxVerCode = IdUtils.getVersionCode(context, boxPkgName);
                    if (boxVerCode < 4000) {
                        AppUtils.launchApp(GameSDK.defaultSDK().getContext(), boxPkgName);
                        ShadowHookConfig.showToast(LocaleStrings.upgradeGameBox);
                    } else if (startBox) {
                        try {
                            launchFromWeb.setAction("com.3733.action.sdk2box");
                            launchFromWeb.addCategory("android.intent.category.DEFAULT");
                            launchFromWeb.setPackage(boxPkgName);
                            launchFromWeb.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            launchFromWeb.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            launchFromWeb.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                            launchFromWeb.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(launchFromWeb);
                        } catch (Exception e) {
                            openAction(context, actionInfo, false);
                            e.printStackTrace();
                        }
                    } else {
                        // startIntent pins the deep link to the box package, adds NEW_TASK, and
                        // shows an "app not found" toast on failure.
                        startIntent(context, launchFromSchema, boxPkgName, true);
                    }

                } else {
                    // When no box package is known, the prompt or box download is shown in its
                    // place.
                    showDefaultDialog(context);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }



    public static void openAppOrGameBox() {
        // Exactly one outcome follows: a toast when the box is disabled, a blind try of every box
        // package when visibility is restricted, a launch of the installed box, or the box
        // download URL.
        if (AuthState.isBoxDisabled()) {
            ShadowHookConfig.showToast(LocaleStrings.comingSoon);
            return;
        }

        final Context context = GameSDK.defaultSDK().getContext();

        if (!hasQueryPermission()) {
            try {
                // This bare deep link carries only the current time, so the box just opens.
                Intent intent = Intent.getIntent("a3733://action?" + "millis=" + System.currentTimeMillis());
                launchWithFallback(context, intent, null, 0, false, false);
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
            return;
        }

        final String boxPkgName = PushConfig.getBoxPackageName();
        // A known package that is not installed falls through to the download URL.
        if (!ShadowHookConfig.isNullOrEmpty(boxPkgName)) {
            if (AppUtils.isPackageInstalled(context, boxPkgName)) {
                AppUtils.launchApp(context, boxPkgName);
                return;
            }
        }

        AppUtils.openUriWithError(context, AppConfig2.getBoxDownloadUrl());
    }

    public static void openHome(Context context) {
        // Type 0 is the home variant of the welfare action, and type 1 is the welfare center.
        openWelfarePage(context, 0);
    }

    public static void openWelfareCenter(Context context) {
        openWelfarePage(context, 1);
    }

    private static void showDefaultDialog(Context context) {
        // With the float-download flag pending, the box is opened or fetched by AppUtils; without
        // it, a PromptDialog without a URL is shown.
        FloatDownloadController controller = FloatDownloadController.getInstance();
        boolean pending = controller.getPendingFlag();
        if (pending) {
            AppUtils.openGameBox(context);
        } else {
            new PromptDialog(context).show();
        }
    }

    /**
     * Walks the box package list from startIndex until one launch succeeds. A null intent, a null
     * or empty list, or an index out of range returns with no dialog. Only the failure of the last
     * package ends in showDefaultDialog. Example with list [a, b] and start 0: a fails, so the
     * index becomes 1; b fails and is last, so the dialog is shown.
     */
    public static void launchWithFallback(Context context, Intent webIntent, Intent deepLink, int startIndex, boolean needReturnUrl, boolean useWebIntent) {
        while (true) {
            // The list is fetched again on every pass, and the same intent is reused, with its
            // package replaced on each try.
            PushConfig config = PushConfig.getInstance();
            List<String> readyList = config.getBoxPackages();
            if (webIntent == null) {
                return;
            }
            if (readyList == null) {
                return;
            }
            if (readyList.isEmpty()) {
                return;
            }
            if (startIndex < 0) {
                return;
            }
            int maxIndex = readyList.size();
            if (startIndex > maxIndex - 1) {
                return;
            }

            String readyPkg = readyList.get(startIndex);

            boolean success;
            if (needReturnUrl) {
                // tryLaunch is used for openAction's pair of intents, and startIntent for the
                // single-URI callers; no toast is shown on either path.
                success = tryLaunch(context, webIntent, deepLink, readyPkg, false, useWebIntent);
            } else {
                success = startIntent(context, webIntent, readyPkg, false);
            }

            if (success) {
                return;
            }

            boolean last = (startIndex == readyList.size() - 1);
            if (last) {
                break;
            }
            startIndex++;
        }
        showDefaultDialog(context);
    }

    /**
     * useWeb sends the intent as the explicit sdk2box action to pkgName. If that throws, it falls
     * back to the deep link, and a null deep link yields false. Without useWeb, the first intent
     * goes straight to startIntent.
     */
    private static boolean tryLaunch(Context context, Intent webIntent, Intent deepLink, String pkgName, boolean useWebFirst, boolean useWeb) {
        if (webIntent == null) {
            return false;
        }
        boolean launched = false;
        if (useWeb) {
            try {
                webIntent.setAction("com.3733.action.sdk2box");
                webIntent.addCategory("android.intent.category.DEFAULT");
                webIntent.setPackage(pkgName);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(webIntent);
                launched = true;
            } catch (Exception e) {
                launched = startIntent(context, deepLink, pkgName, false);
            }
        } else {
            launched = startIntent(context, webIntent, pkgName, false);
        }
        return launched;
    }

    /**
     * Returns true on devices below API 30 or for apps targeting below 30. For example, API 33
     * with target 29 gives true. Only when both are at least 30 is QUERY_ALL_PACKAGES checked.
     */
    public static boolean hasQueryPermission() {
        Context context = GameSDK.defaultSDK().getContext();
        int target = context.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= 30 && target >= 30)
            return PermissionUtils.hasPermission(context, "android.permission.QUERY_ALL_PACKAGES");
        return true;
    }

    public static boolean hasBox() {
        // Like getBoxFlag, this only asks whether PushConfig names a box package, not whether it
        // is installed.
        return !TextUtils.isEmpty(PushConfig.getBoxPackageName());
    }

    public static void exitApp() {
        Context ctx = GameSDK.defaultSDK().getActivityContext();
        // ExitManager is told first, whatever the context. Every path except the cloud one ends by
        // killing the process, including after finish() on a live Activity.
        ExitManager.getInstance().onExit();
        if (ctx != null) {

            if (CacheStore.getInstance().isFromCloud()) {
                CloudBridge.exit(ctx);
                return;
            } else if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
                Process.killProcess(Process.myPid());
            } else {
                ((Activity) ctx).finish();
            }

        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Returns whether startActivity was called without an exception. The caller's intent is
     * changed in place: NEW_TASK is added and its package is forced to pkg.
     */
    public static boolean startIntent(Context context, Intent intent, String pkg, boolean showToast) {
        boolean started = false;
        if (intent == null) {
            if (showToast) {
                ShadowHookConfig.showToast(LocaleStrings.appNotFound);
            }
        } else {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(pkg);
                context.startActivity(intent);
                started = true;
            } catch (Exception e) {
                // Exceptions such as ActivityNotFoundException are logged and turned into false;
                // the toast is shown only when the caller asked for it.
                Logger.logException(e);
                if (showToast) {
                    ShadowHookConfig.showToast(LocaleStrings.appNotFound);
                }
            }
        }
        return started;
    }

    /**
     * Returns 0 when the box package is missing or the lookup throws, and sanitizeAction treats 0
     * as "no box".
     */
    private static int getBoxVersionCode() {
        int result = 0;
        try {
            String pkgName = PushConfig.getBoxPackageName();
            result = IdUtils.getVersionCode(GameSDK.defaultSDK().getContext(), pkgName);

        } catch (Exception e) {

        }
        return result;
    }

    private byte[] secretKey;

    /**
     * Uses the first non-empty value among SourceTracker, LaunchSource and CloudGameManager.
     * Failing those, the value is derived from agentId: null, empty or "default" gives "empty",
     * and so does a channel without "_". Otherwise the result is "cps" plus the last "_" part, so
     * "abc_12" gives "cps12" and "a_b_7" gives "cps7".
     */
    public static String resolveSourceId() {
        // This may create the singleton, and with it read the channel and meta-data.
        Navigator nav = getInstance();
        String channel = nav.agentId;

        String adChannel = SourceTracker.getInstance().getSourceId();
        if (TextUtils.isEmpty(adChannel)) {
            adChannel = LaunchSource.getInstance().getSourceId(GameSDK.defaultSDK().getContext());
        }

        if (TextUtils.isEmpty(adChannel)) {
            adChannel = CloudGameManager.getInstance().getSourceId();
        }

        if (TextUtils.isEmpty(adChannel)) {
            //CPS
            if (ShadowHookConfig.isNullOrEmpty(channel) || "default".equalsIgnoreCase(channel)) {
                adChannel = "empty";
            } else {
                try {
                    String[] split = channel.split("_");
                    if (split == null || split.length == 1) {
                        adChannel = "empty";
                    } else {
                        adChannel = "cps" + split[split.length - 1];
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    adChannel = "empty";
                }
            }
        }
        return adChannel;
    }

    /**
     * Set by the constructor only when resolveChannel returned a non-empty channel that replaced
     * the meta-data agentid.
     */
    private boolean channelOverridden;

    private static String readAgentGame(Context context, String name) {
        // Reads the named entry straight from the installed APK file. A missing entry, bad JSON or
        // a missing "agentgame" key is logged and gives "".
        String jsonStr = FileUtil.getContentFromZip(context.getApplicationInfo().sourceDir, name);
        String agentgame = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            agentgame = json.getString("agentgame");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return agentgame;
    }

    /**
     * Values are appended raw, with no URL encoding, so a null field prints as "null". For
     * example: "appId=-1&agentid=...&clientId=...&clientKey=...&sign=...".
     */
    public String buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("appId=");
        sb.append(appId);
        sb.append("&agentid=");
        sb.append(agentId);
        sb.append("&clientId=");
        sb.append(clientId);
        sb.append("&clientKey=");
        sb.append(clientKey);
        sb.append("&sign=");
        sb.append(sign);
        return sb.toString();
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator(GameSDK.defaultSDK().getContext());
        }
        // Runs once per process after privacy consent. enabled is set before the reads, so a
        // failed read is not retried on later calls.
        if (instance.userAgentInfo != null && !instance.userAgentInfo.enabled && AuthState.isPrivacyAgreed()) {
            UserAgentInfo userAgentInfo = instance.userAgentInfo;
            Context context = GameSDK.defaultSDK().getContext();

            userAgentInfo.enabled = true;

            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                // getDeviceId may throw without phone permission, which leaves the field empty.
                userAgentInfo.deviceInfo = telMgr == null ? "" : telMgr.getDeviceId();
            } catch (Exception e) {
                Logger.logException(e);
                userAgentInfo.deviceInfo = "";
            }

            try {
                // The format is the line-1 number, then "||android", then the OS release string.
                // On failure only the "||android" part with the release is kept.
                userAgentInfo.extraInfo = (telMgr == null ? "" : telMgr.getLine1Number()) + "||android" + Build.VERSION.RELEASE;
            } catch (Exception e) {
                Logger.logException(e);
                userAgentInfo.extraInfo = "||android" + Build.VERSION.RELEASE;
            }
        }
        return instance;
    }

    public static void reportDownload() {
        // The result is only logged by DownloadReportCallback, and a failure is ignored.
        AccountApi.reportDownloadDone(new DownloadReportCallback());
    }
    /**
     * All three checks must pass. The first is package visibility via hasQueryPermission. The
     * second is REQUEST_INSTALL_PACKAGES, checked only when both device and target are API 26 or
     * above. The third is a resolvable "<package>.3733fileProvider" provider. A null context fails
     * the provider check, so the result is false.
     */
    public static boolean checkAllPermissions(Context context) {
        boolean isCheckPackagesPermission = hasQueryPermission();
        Context originContext = GameSDK.defaultSDK().getContext();
        boolean isCheckInstallPermission = true;
        int targetVersion = originContext.getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetVersion >= Build.VERSION_CODES.O) {
            isCheckInstallPermission = PermissionUtils.hasPermission(originContext, "android.permission.REQUEST_INSTALL_PACKAGES");
        }
        boolean isCheckGameBoxFileProvider = false;
        if (context != null) {
            String authority = context.getPackageName() + ".3733fileProvider";
            isCheckGameBoxFileProvider = hasProvider(context, authority);
            if (isCheckGameBoxFileProvider) {
                Log.d("ProviderCheck", "GameboxFileProvider已正确声明");
            } else {
                Log.w("ProviderCheck", "GameboxFileProvider未声明");
            }
        }
        Log.d("CheckPermission", "isCheckPackagesPermission:" + isCheckPackagesPermission);
        Log.d("CheckPermission", "isCheckInstallPermission:" + isCheckInstallPermission);
        Log.d("CheckPermission", "isCheckGameBoxFileProvider:" + isCheckGameBoxFileProvider);

        boolean isCheckAllItem = isCheckPackagesPermission && isCheckInstallPermission && isCheckGameBoxFileProvider;

        return isCheckAllItem;
    }

    private static boolean hasProvider(Context context, String authority) {
        boolean result = false;
        try {

            PackageManager packageManager = context.getPackageManager();
            // A null ProviderInfo means no provider is registered for this authority; exceptions
            // also count as absent.
            ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
            result = (providerInfo != null);
        } catch (Exception e) {
            Log.e("ProviderCheck", "检查Provider时发生异常: " + e.getMessage());
        }

        return result;
    }

    /**
     * From here to the end, most public methods are thin aliases that forward to the routing and
     * check methods above.
     */
    public static void exit() {
        exitApp();
    }

    public static void openHomePage() {
        openAppOrGameBox();
    }

    public static String getChannel() {
        return resolveSourceId();
    }

    public static String getCpsChannel() {
        return resolveSourceId();
    }

    public static void openAction(Context context, ActionEntity actionInfo) {
        openAction(context, actionInfo, true);
    }

    public static void showAction(Context context, ActionEntity actionInfo, boolean startBox) {
        openAction(context, actionInfo, startBox);
    }

    public static void handleAction(Context context, ActionEntity actionInfo, boolean startBox) {
        openAction(context, actionInfo, startBox);
    }

    public static void navigate(Context context, ActionEntity actionInfo, boolean startBox) {
        openAction(context, actionInfo, startBox);
    }

    public static void open(Context context, int actionCode, boolean needLogin) {
        openPage(context, actionCode, needLogin);
    }

    public static void open(Context context, int actionCode, boolean needLogin, String typeName, String extraId) {
        openPageWithExtra(context, actionCode, needLogin, typeName, extraId);
    }

    public static void openWithArgs(Context context, int actionCode, boolean needLogin, String typeName, String extraId) {
        openPageWithExtra(context, actionCode, needLogin, typeName, extraId);
    }

    public static void open(Context context, int actionCode, String webUrl) {
        // The given URL becomes the entity's webUrl and is sanitized like any other action, so on
        // old boxes a non-3733 link is cleared.
        openAction(context, new ActionEntity(actionCode, webUrl), true);
    }

    public static void open(Context context, String url, int isClassPage) {
        openByUrl(context, url, isClassPage);
    }

    public static void open(Context context, String title, String url, byte[] postData) {
        openWebDialog(context, title, url, postData);
    }

    public static void openWeb(Context context, String title, String url, byte[] postData) {
        openWebDialog(context, title, url, postData);
    }

    public static void openWebPage(Context context, String title, String url, byte[] postData) {
        openWebDialog(context, title, url, postData);
    }

    /**
     * Opens an SDK web page (such as the platform-coin recharge page) in the web dialog.
     */
    public static void open(Context context, String url, String pageName) {
        openWebDialog(context, "", url, null);
    }

    public static void openWeb(Context context, String url, String pageName) {
        open(context, url, pageName);
    }

    public static void openUrl(Context context, String url, String pageName) {
        open(context, url, pageName);
    }

    /**
     * Opens a game's page in the game box.
     */
    public static void openGame(Context context, String gameId, int tab) {
        // The game id is Uri-encoded and the current time is appended as "millis" before
        // openBoxUri parses the URI.
        openBoxUri(context, "a3733://action?gameId=" + Uri.encode(gameId) + "&tab=" + tab + "&millis=" + System.currentTimeMillis());
    }

    public static void openGameDetail(Context context, String gameId, int tab) {
        openGame(context, gameId, tab);
    }

    /**
     * Follows the same order of checks as openActionWithUrl. The difference is that a malformed
     * URI returns silently, and a missing box shows showDefaultDialog instead of the download URL.
     */
    static void openBoxUri(Context context, String uri) {
        if (CacheStore.getInstance().isFromCloud()) {
            CloudBridge.openAction(context, new ActionEntity(13, uri));
            return;
        }
        if (AuthState.isBoxDisabled()) {
            ShadowHookConfig.showToast(LocaleStrings.comingSoon);
            return;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return;
        }
        if (!hasQueryPermission()) {
            launchWithFallback(context, intent, null, 0, false, false);
            return;
        }
        String boxPkgName = PushConfig.getBoxPackageName();
        if (!TextUtils.isEmpty(boxPkgName)) {
            startIntent(context, intent, boxPkgName, true);
        } else {
            showDefaultDialog(context);
        }
    }

    /**
     * Signs in (the SDK login dialog) when nobody is signed in.
     */
    public static void openAccount(Context context) {
        CoreApi coreApi = CoreApi.getCoreApi();
        // Does nothing when CoreApi is absent or a user is already signed in.
        if (coreApi != null && !CoreApi.isLogin()) {
            coreApi.showLogin();
        }
    }

    public static void openWelfareAd(Context context) {
        openWelfareCenter(context);
    }

    public static void openSign(Context context) {
        openWelfareCenter(context);
    }

    public static boolean isLoggedIn() {
        return CoreApi.isLogin();
    }

    public static boolean isVerified() {
        UserInfo userInfo = CoreApi.getUserInfo();
        // Returns false when no user info exists.
        return userInfo != null && userInfo.verified;
    }

    public static boolean isWifi() {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) GameSDK.defaultSDK().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Only a connected active network of type WIFI counts; a missing ConnectivityManager
            // or any exception gives false.
            return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isActive() {
        // This equals isWifi, so mobile data reports as not active.
        return isWifi();
    }

    public static boolean checkAvailable(Context context) {
        return checkAllPermissions(context);
    }

    /**
     * Link cards are claimed in the SDK when the game box can't be used.
     */
    public static boolean canClaimDirectly() {
        return AuthState.isBoxDisabled();
    }

    /**
     * A reward of the box banner is claimed in the welfare center.
     */
    public static void claimReward() {
        openWelfareCenter(GameSDK.defaultSDK().getActivityContext());
    }

    /**
     * The privacy policy was declined: forget the consent and leave the game.
     */
    public static void declinePolicy() {
        // Consent is cleared before exitApp, which kills the process, so it is not kept into the
        // next start.
        AuthState.setPrivacyAgreed(false);
        exitApp();
    }

    public static void startDownload(Context context, String url) {
        // Installation or download is left entirely to FloatDownloadController.
        FloatDownloadController.getInstance().installOrDownloadFrom(context, url);
    }

    public static void onDownloadSuccess() {
        // A finished download and an installed APK both send the same download-done report.
        reportDownload();
    }

    public static void onApkInstalled() {
        reportDownload();
    }

    public static void start(Context context, Class<?> cls, Map<String, String> map) {
        startProxyActivity(context, cls, map);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startProxyActivity(context, cls);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists each field declared in Navigator as "name:value" lines, including private ones.
        // The first access failure is logged and ends the listing early.
        Field[] declaredFields = this.getClass().getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            try {
                for (Field field : declaredFields) {
                    sb.append(field.getName());
                    sb.append(":");
                    sb.append(field.get(this));
                    sb.append("\n");
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return sb.toString();
    }
}
