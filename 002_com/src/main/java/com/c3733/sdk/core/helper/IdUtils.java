/*
 * Supplies device and package identity. getSerial reads the hardware serial with a fallback,
 * getSignature and getVersionCode query the PackageManager, generateId makes a random id, and
 * isVerified reads the signed-in user from CoreApi. The other methods are thin shortcuts that hand
 * keyboard, clipboard, email and loading-spinner work to the system, ActionItem or LoadingDialog.
 * Everything is static and no state is held.
 */
package com.c3733.sdk.core.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;

import java.util.UUID;

/**
 * Device, package and account identity helpers, plus keyboard and clipboard shortcuts.
 */
public final class IdUtils {

    private IdUtils() {
    }

    /** The hardware serial where the system still gives it, else "". */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerial() {
        String serial = "";
        try {
            // From API 26, Build.getSerial replaces the deprecated field but requires phone-state
            // permission and throws SecurityException without it. The catch then falls back to
            // Build.SERIAL.
            serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            serial = Build.SERIAL;
        }
        // The system reports an unavailable serial as Build.UNKNOWN; both that value and null
        // become "", so callers test for a single empty result.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /** MD5 hex of the package's first signing certificate, or "" when the package is unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills info.signatures. Only the first certificate is hashed, so a
            // package with several signers is identified by its first one.
            if (info.signatures != null && info.signatures.length > 0) {
                return ShadowHookConfig.md5Hex(info.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            // NameNotFoundException means the package is not installed, and it maps to -1.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String generateId() {
        // A random UUID with its four hyphens removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Whether the signed-in user has passed the real-name check. */
    public static boolean isVerified(Context context) {
        UserInfo user = CoreApi.getUserInfo();
        // A null user counts as not verified.
        return user != null && user.verified;
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Throws ActivityNotFoundException when no app handles mailto:. The exception is only
            // logged, so the caller gets no sign that nothing opened.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 puts no condition on hiding. windowToken must be the token of the window the
            // keyboard is serving, such as a view's window token.
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        hideKeyboard(context, windowToken);
    }

    public static void copyText(Context context, String text) {
        ActionItem.copyToClipboard(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        ActionItem.copyToClipboard(context, text);
    }

    /** Closes the loading spinner shown for this Activity. */
    public static void dismissLoading(Activity activity) {
        LoadingDialog.dismiss();
    }
}
