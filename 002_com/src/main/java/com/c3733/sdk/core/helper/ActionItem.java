/*
 * Holds one action entry read from JSON, together with static helpers that share no state with it.
 * The helpers open a gift page through a box URI, clamp an int, copy text to the clipboard and
 * reset a SwipeRefreshLayout through DelayedResetTask. Others guess an Intel or AMD CPU from
 * /proc/cpuinfo, check for an active network and test a string for text.
 */
package com.c3733.sdk.core.helper;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 记录每个Action Item的属性。
 */
public class ActionItem {

    /** 操作值 */
    public int action;

    /** 显示名称 */
    public String title;

    /** 显示图标 */
    public String icon;

    /** 右边的文本 */
    public String rightText;

    /**
     * 根据JSON对象创建一个ActionItem
     *
     * @param object 包含Item属性的JSON对象
     */
    public ActionItem(JSONObject object) {
        // With a null object every field keeps its Java default, so action is 0 and the strings
        // are null. With a JSON object, missing keys give 0 from optInt and an empty string from
        // optString.
        if (object != null) {
            action = object.optInt("action");
            title = object.optString("title");
            icon = object.optString("icon");
            rightText = object.optString("right_text");
        }
    }

    /**
     * Opens a gift's page in the game box.
     */
    public static void openGift(Context context, String giftId) {
        // The id is URI-encoded, so an & or = inside it cannot split the query. The millis
        // parameter makes each call's URI different.
        Navigator.openBoxUri(context, "a3733://action?giftId=" + Uri.encode(giftId) + "&millis=" + System.currentTimeMillis());
    }

    /**
     * Traced through the code: clamp(-5, 3, 10) gives 0, clamp(1, 3, 10) gives 1, clamp(7, 3, 10)
     * gives 7 and clamp(15, 3, 10) gives 10.
     */
    public static int clamp(int source, int min, int max) {
        int result;

        // 下限固定为0，不使用min
        if (source < 0) {
            result = 0;
        } else if (source <= max) {
            result = source;
        } else {
            result = max;
        }
        return result;
    }

    public static void copyToClipboard(Context context, String content) {
        // HONEYCOMB is API 11. Newer devices get a plain-text ClipData labelled "simple text", and
        // older ones use the text clipboard's setText.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", content);
            cmb.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
    }

    /**
     * Posting runs the reset later on the view's UI thread, after work already queued there. A
     * null layout is ignored.
     */
    public static void postDelayedReset(SwipeRefreshLayout focused) {
        if (focused != null) {
            focused.post(new DelayedResetTask(focused));
        }
    }

    public static boolean isX86Cpu() {
        String cpu = readCpuInfo();
        // readCpuInfo returns an empty string when reading fails, so the result is false rather
        // than an exception.
        return cpu.contains("intel") || cpu.contains("amd");
    }

    @SuppressLint("DefaultLocale")
    private static String readCpuInfo() {
        // Stays empty when the process cannot start or reading throws IOException, so callers
        // never get null.
        String result = "";
        Process process = null;
        try {
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));

            try {
                // Lines are joined without separators, which only matters for substring searches
                // that span a line break.
                while ((readLine = responseReader.readLine()) != null) {
                    sb.append(readLine);
                }
            } finally {
                responseReader.close();
            }
            // Lowercased so isX86Cpu can match "intel" or "amd" whatever the case; the
            // DefaultLocale suppression covers this locale-free call.
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        } finally {
            if (process != null) {
                // Runs in finally so the cat process is destroyed even after an IOException.
                process.destroy();
            }
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever an active network is reported, without checking whether it is actually
        // connected.
        return manager.getActiveNetworkInfo() != null;
    }

    public static boolean hasText(String text) {
        return !ShadowHookConfig.isNullOrEmpty(text);
    }
}
