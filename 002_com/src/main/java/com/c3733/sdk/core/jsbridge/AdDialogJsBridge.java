package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.c3733.sdk.GameSDK;

public class AdDialogJsBridge extends BoxJSBradge {

    final AdDialogJsBridge$IAdJsBridge adBridge;

    public AdDialogJsBridge(AdDialogJsBridge$IAdJsBridge boxJsInterface) {
        super(boxJsInterface);
        this.adBridge = boxJsInterface;
    }

    @Override
    final Context getContext3() {
        return adBridge.getContext() != null ? adBridge.getContext() : GameSDK.defaultSDK().getContext();
    }

    @JavascriptInterface
    public void adClose(boolean isAdVideo) {
        if (adBridge != null) {
            handler.post(new AdDialogJsBridge$1(this, isAdVideo));
        }
    }
}
