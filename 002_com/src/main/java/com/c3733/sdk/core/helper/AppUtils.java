/*
 * Static helpers that open URIs, launch and install apps, check what is installed and route the
 * game-box download. Each helper catches its own failures and turns them into toasts or log lines
 * instead of throwing. openUri, openUriWithToast and openUriWithError all go through
 * openUriInternal and differ only in the package restriction and whether a failure toast is shown.
 * installApk and installApkDirect build the same package-installer intent and fall back to opening
 * AppConfig2's download URL when it cannot start. Game-box APK paths resolve under a folder in the
 * SDK context's internal files directory, which getApkDir creates on demand.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.res.LocaleStrings;
import androidx.core.content.FileProvider;
import com.c3733.sdk.core.ui.apk.InstallApkPermissionActivity;
import com.c3733.sdk.core.ui.floatview.download.FloatDownloadController;
import com.c3733.sdk.core.widget.dialog.MessageDialogView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;

public final class AppUtils {

    /**
     * Folder name under getFilesDir() that getApkDir creates and that hasGameBoxApk and
     * getGameBoxApkPath resolve against.
     */
    private static String apkDirName = "apk_3733";

    /**
     * Returns the manifest label, falling back first to an app_name string resource looked up by
     * name and then to LocaleStrings.gameName. Returns an empty string if the package lookup
     * throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager
                    .getApplicationInfo(context.getPackageName(), 0).loadLabel(packageManager);
            // A label equal to the package name is treated as having no real label, which triggers
            // the fallbacks.
            if (appName.equals(context.getPackageName())) {
                // getIdentifier returns 0 when no such resource exists, which selects the
                // LocaleStrings fallback.
                int strId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
                if (strId != 0) {
                    appName = context.getString(strId);
                } else {
                    appName = LocaleStrings.gameName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Shows the update text in a dialog on the SDK's current activity, or a fallback toast when
     * that text is null or empty.
     */
    public static void showUpdateNotice() {
        String update_msg = AccountHelper.getUpdateMessage();
        if (!TextUtils.isEmpty(update_msg)) {
            new MessageDialogView(GameSDK.defaultSDK().getActivityContext()).setMessage(update_msg).showDialog();
        } else {
            ShadowHookConfig.showToast(LocaleStrings.updateNoticeFallback);
        }
    }

    /**
     * Any exception from the lookup, not only a missing package, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the URI restricted to packageName when it is non-empty, and shows a toast if it fails.
     */
    public static boolean openUri(Context context, String uri, String packageName) {
        return openUriInternal(context, uri, packageName, true);
    }

    /**
     * Parses uri with Intent.parseUri, so both intent: URIs and plain URIs work, and starts it as
     * a new task. Returns true only if startActivity returned without throwing. A parse failure
     * and any other failure, such as no activity handling the intent, show different toasts when
     * showToast is set and are logged either way.
     */
    private static boolean openUriInternal(Context context, String uri, String packageName, boolean showToast) {
        boolean processed = false;
        try {
            Logger.debug("open url", uri);
            Intent intent = Intent.parseUri(uri, 0);
            // Component and selector are cleared and the URI-grant flags are stripped, so the
            // parsed string cannot name an explicit target component or carry read or write grants
            // on content URIs.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            // NEW_TASK is added because context may be a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a null or empty packageName, any app that matches the intent may handle it.
            if (!ShadowHookConfig.isNullOrEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
            processed = true;
        } catch (URISyntaxException ex) {
            if (showToast)
                ShadowHookConfig.showToast(LocaleStrings.uriParseFailed);
            Logger.error(ex);
        } catch (Exception exx) {
            if (showToast)
                ShadowHookConfig.showToast(LocaleStrings.appNotFound);
            Logger.error(exx);
        }
        return processed;
    }

    /**
     * Opens uri with no package restriction; showToast decides whether failures are reported to
     * the user.
     */
    public static boolean openUriWithToast(Context context, String uri, boolean showToast) {
        return openUriInternal(context, uri, null, showToast);
    }

    /**
     * On Android O and later, without permission to request package installs, passes the path to
     * InstallApkPermissionActivity through Navigator instead of installing. Otherwise it opens the
     * system installer on the file at path. Any exception falls back to opening AppConfig2's
     * download URL.
     */
    public static void installApk(Context context, String path) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                // 跳转到允许安装未知来源的权限设置页面
                HashMap<String, String> params = new HashMap<>();
                params.put(InstallApkPermissionActivity.PATH, path);
                Navigator.start(GameSDK.defaultSDK().getActivityContext(), InstallApkPermissionActivity.class, params);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = context.getApplicationContext()
                            .getPackageName() + ".3733fileProvider";
                    File file = new File(path);
                    // setFlags replaces any earlier flags, and NEW_TASK is added afterwards, so
                    // both the read grant and NEW_TASK end up set.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    data = FileProvider.getUriForFile(context, authority, file);
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                } else {
                    data = Uri.fromFile(new File(path));
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            openUriInternal(context, AppConfig2.getDownloadUrl(), null, true);
            ex.printStackTrace();
        }
    }

    /**
     * The game box is installed.
     */
    public static boolean isApkInstalled() {
        return PushConfig.isInstalled();
    }

    public static String getTargetPackage() {
        return PushConfig.getTargetPackage();
    }

    /**
     * The game-box banner is offered while the box is not installed and not switched off.
     */
    public static boolean isBannerEnabled() {
        return !PushConfig.isInstalled() && !AuthState.isBoxDisabled();
    }

    /**
     * Shares a text through the system share sheet.
     */
    public static void openShare(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the system default chooser title. NEW_TASK goes on the chooser
        // because the chooser is the intent actually started.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failure to start is only logged; the user sees nothing.
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * True when gamebox3733.apk already exists in the APK folder. Calling this also creates the
     * folder if it is missing.
     */
    public static boolean hasGameBoxApk() {
        String path = getApkDir() + "gamebox3733.apk";
        return new File(path).exists();
    }

    /**
     * True when the package named by PushConfig.getPushPackageName reports a version code of at
     * least 1154, or when the package com.xm.sqss.cloudmsg is installed. An empty push package
     * name skips the version check.
     */
    public static boolean hasPushSupport(Context context) {
        boolean isHuaWeiMinSDK = false;
        String pushAppName = PushConfig.getPushPackageName();
        if (!TextUtils.isEmpty(pushAppName)) {
            if (IdUtils.getVersionCode(context, pushAppName) >= 1154) {
                isHuaWeiMinSDK = true;
            }
        }
        boolean isXMInstall = isPackageInstalled(context, "com.xm.sqss.cloudmsg");

        return isHuaWeiMinSDK || isXMInstall;
    }

    /**
     * Full path of the game-box APK; it uses the same file name that hasGameBoxApk checks.
     */
    public static String getGameBoxApkPath() {
        return getApkDir() + "gamebox3733.apk";
    }

    /**
     * 获取包名信息
     */
    public static String getPackageName2(Context context) {
        return context.getPackageName();
    }

    /**
     * Builds the same installer intent as the second branch of installApk, but without first
     * checking canRequestPackageInstalls.
     */
    public static void installApkDirect(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getApplicationContext()
                        .getPackageName() + ".3733fileProvider";
                File file = new File(path);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(context, authority, file);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                data = Uri.fromFile(new File(path));
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            openUriInternal(context, AppConfig2.getDownloadUrl(), null, true);
            ex.printStackTrace();
        }
    }

    /**
     * Uses the SDK's own context rather than a caller's. Returns the folder path with a trailing
     * separator so callers can append a file name directly.
     */
    private static String getApkDir() {
        Context context = GameSDK.defaultSDK().getContext();
        String dir = context.getFilesDir() + File.separator + apkDirName;
        File file = new File(dir);
        if (!file.exists())
            file.mkdirs();
        dir = context.getFilesDir() + File.separator + apkDirName + File.separator;
        return dir;
    }

    /**
     * When AuthState enables float downloads, FloatDownloadController installs or downloads the
     * box. Otherwise the download URL is opened externally, with a toast if that fails.
     */
    public static void openGameBox(Context context) {
        if (AuthState.getInstance().floatDownloadEnabled) {
            FloatDownloadController.getInstance().installOrDownload(context);
        } else {
            openUriWithError(context, AppConfig2.getDownloadUrl());
        }
    }

    public static void launchApp(Context context, String packageName) {
        if (ShadowHookConfig.isNullOrEmpty(packageName)) {
            ShadowHookConfig.showToast(LocaleStrings.packageNameEmpty);
        } else {
            try {
                Logger.debug("open app", packageName);
                // For a package that is not installed or has no launch activity, this returns
                // null. The exception from using it lands in the catch, which shows appNotFound.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(packageName);
                context.startActivity(intent);
            } catch (Exception ex) {
                ShadowHookConfig.showToast(LocaleStrings.appNotFound);
                Logger.error(ex);
            }
        }
    }

    /**
     * Opens uri with no package restriction and always shows a toast on failure.
     */
    public static boolean openUriWithError(Context context, String uri) {
        return openUriInternal(context, uri, null, true);
    }

    /**
     * Builds a custom-scheme URI with key as the group number and starts it. If nothing handles
     * it, LocaleStrings.qqNotInstalled is shown. Unlike openUriInternal, no NEW_TASK flag is set,
     * so callers pass an Activity context.
     */
    public static void openQqGroup(Context activity, String key) {
        String url = "mqqwpa://card/show_pslcard?card_type=group&uin=" + key;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ShadowHookConfig.showToast(LocaleStrings.qqNotInstalled);
        }
    }

    /**
     * Plain ACTION_VIEW on the parsed URL, with no package restriction and no NEW_TASK flag. Any
     * failure shows appNotFound.
     */
    public static void openWebUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ShadowHookConfig.showToast(LocaleStrings.appNotFound);
        }
    }

    /**
     * An empty url falls back to AppConfig2's download URL. It then makes the same choice as
     * openGameBox between the in-SDK float downloader and an external open.
     */
    public static void openLink(Context mContext, String url) {
        if (TextUtils.isEmpty(url)) {
            url = AppConfig2.getDownloadUrl();
        }
        if (AuthState.getInstance().floatDownloadEnabled) {
            FloatDownloadController.getInstance().installOrDownloadFrom(mContext, url);
        } else {
            openUriWithError(mContext, url);
        }
    }
}
