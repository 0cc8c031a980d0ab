/*
 * Decides where MessageDialog's WebView navigations go. Links starting with "http" stay in the
 * WebView, other schemes are handed to the system, and pages with SSL errors are refused.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;
import com.c3733.sdk.core.res.LocaleStrings;

final class DialogWebViewClient extends SslIgnoringWebViewClient {

    private MessageDialog dialog;

    DialogWebViewClient(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The prefix test also matches https; a scheme such as tel: falls to the else branch.
        if (s.startsWith("http")){
            Logger.log("web jump to",s);
            webView.loadUrl(s);
        }
        else {
            webView.stopLoading();
            // 非http链接交给系统处理
            try {
                Logger.log("open url",s);
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Needed because the dialog's context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.getContext().startActivity(intent);
            } catch (Exception e) {
                // Reached when the intent cannot be started, for example when no installed app
                // handles the URI.
                ShadowHookConfig.showToast(LocaleStrings.appNotFound);
                e.printStackTrace();
            }
        }
        // Always true, so the WebView never navigates by itself; http links load only through the
        // explicit loadUrl above.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts loading any page with a certificate error and replaces the handling
        // inherited from the parent class.
        handler.cancel();
    }

}
