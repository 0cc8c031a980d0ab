package com.c3733.sdk.core.jsbridge;

public interface AdDialogJsBridge$IAdJsBridge extends BoxJSBradge$BoxJSInterface {
    void adClose(boolean isAdVideo);
}
