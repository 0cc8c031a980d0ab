package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.c3733.sdk.core.ui.pay.PayHost;

/**
 * The JavaScript object of the pay pages ("client" and "BOX"): the BaseJSBridge calls plus the
 * pay page's own steps, run on the main thread.
 */
public class ClientJSInterface extends BaseJSBridge {

    private final PayHost host;
    private final WebView webView;

    public ClientJSInterface(PayHost host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override
    Context getContext3() {
        return host.getActivityContext();
    }

    @JavascriptInterface
    public void close() {
        handler.post(new Runnable() {
            public void run() {
                host.closePage();
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        handler.post(new Runnable() {
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    host.goBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void paySuccess(final String msg) {
        handler.post(new Runnable() {
            public void run() {
                host.showPaySuccess(msg);
            }
        });
    }

    /** The cashier chose WeChat app pay: the server's WeChat prepay JSON goes to WeChat's SDK. */
    @JavascriptInterface
    public void wxPay(final String wechatParams) {
        handler.post(new Runnable() {
            public void run() {
                host.payWithWeChat(wechatParams);
            }
        });
    }

    @JavascriptInterface
    public void showRecords() {
        handler.post(new Runnable() {
            public void run() {
                host.showRecords();
            }
        });
    }
}
