/*
 * Extends the box bridge with an adClose call for web pages, which it passes on to IAdJsBridge
 * through the handler. Contexts come from that interface, with the SDK's default context as the
 * fallback.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.c3733.sdk.GameSDK;

public class AdDialogJsBridge extends BoxJSBradge {

    public interface IAdJsBridge extends BoxJSBradge.BoxJSInterface {
        void adClose(boolean isAdVideo);
    }

    final IAdJsBridge adBridge;

    public AdDialogJsBridge(IAdJsBridge boxJsInterface) {
        super(boxJsInterface);
        this.adBridge = boxJsInterface;
    }

    @Override
    final Context getContext3() {
        // Uses the interface's context when it is non-null, and otherwise the SDK-wide default
        // context.
        return adBridge.getContext() != null ? adBridge.getContext() : GameSDK.defaultSDK().getContext();
    }

    @JavascriptInterface
    public void adClose(final boolean isAdVideo) {
        if (adBridge != null) {
            // Posting moves the callback off the WebView's JavaScript thread and onto the
            // handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adBridge.adClose(isAdVideo);
                }
            });
        }
    }
}
