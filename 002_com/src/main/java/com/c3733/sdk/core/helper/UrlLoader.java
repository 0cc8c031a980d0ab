/*
 * Decides how a WebView handles a URL it is navigating to. The Alipay PayTask interceptor is
 * offered the URL first. If it does not take it, http URLs load in the WebView, with a Referer for
 * the payment host, and other schemes go to AppUtils.openUriWithError. isHandlingPayment is
 * static, so it is shared by every WebView.
 */
package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.c3733.sdk.core.net.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class UrlLoader {

    private static boolean isHandlingPayment = false;

    public static void shouldOverrideUrl(WebView webView, String url, UrlCallback callback) {
        Logger.log("shouldOverrideUrlLoading", url);
        Context context = webView.getContext();
        // payHandled is false when the context is not an Activity, so the interceptor is skipped.
        boolean payHandled = context instanceof Activity && new PayTask((Activity) context).payInterceptorWithUrl(url, true, new PayResultCallback(callback));
        if (!payHandled) {
            if (url.startsWith("http")) { // 微信支付链接带上Referer加载
                if (url.contains("wx.tenpay.com")) {
                    String referer = AppConfig.getInstance().getReferer();

                    // On 4.4.3 and 4.4.4, the referer is set as the base and history URL of a
                    // small page that redirects by script. isHandlingPayment stops that page being
                    // loaded again until a non-payment http URL clears the flag.
                    if (!"4.4.3".equals(Build.VERSION.RELEASE) && !"4.4.4".equals(Build.VERSION.RELEASE)) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        webView.loadUrl(url, extraHeaders);
                    } else {
                        if (!isHandlingPayment) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("<script>");
                            builder.append("window.location.href=\"");
                            // 转义后放入脚本字符串中
                            builder.append(url.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c"));
                            builder.append("\";");
                            builder.append("</script>");
                            webView.loadDataWithBaseURL(referer, builder.toString(), "text/html", "utf-8", referer);
                            isHandlingPayment = true;
                        }
                    }
                } else {
                    isHandlingPayment = false;
                    webView.loadUrl(url);
                }
            } else {
                // Loading is stopped before a non-http URL is handed to another app.
                webView.stopLoading();
                AppUtils.openUriWithError(context, url);
            }
        }
    }
}
