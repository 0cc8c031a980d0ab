package com.c3733.sdk.core.jsbridge;

class AdDialogJsBridge$1 implements Runnable {
    AdDialogJsBridge$1(AdDialogJsBridge adDialogJsBridge, boolean closed) {
        this.bridge = adDialogJsBridge;
        this.closed = closed;
    }

    private AdDialogJsBridge bridge;
    private boolean closed;

    @Override
    public void run() {
        this.bridge.adBridge.adClose(this.closed);
    }
}
