/*
 * Holds a user agent string and related flags. The no-argument constructor keeps the field
 * defaults. The byte constructor ignores its argument and creates a temporary WebView on the SDK's
 * activity context. It reads that WebView's user agent, destroys it, and falls back to "unknow"
 * when the string is empty.
 */
package com.c3733.sdk.core.bean;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;

public final class UserAgentInfo {

    private int mode = 2;
    public boolean enabled = false;
    public String userAgent = "aa";

    public String deviceInfo;
    public String extraInfo;

    public UserAgentInfo() {

    }

    public UserAgentInfo(byte b) {
        Context context = GameSDK.defaultSDK().getActivityContext();
        // Android requires WebView to be created and used on the main thread, so this constructor
        // must run there.
        WebView webView = new WebView(context);
        webView.layout(0, 0, 0, 0);
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        webView.destroy();
        this.userAgent = TextUtils.isEmpty(userAgent) ? "unknow" : userAgent;
    }
}
