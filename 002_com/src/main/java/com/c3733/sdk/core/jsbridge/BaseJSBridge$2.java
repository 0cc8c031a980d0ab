package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.helper.LoadingDialog;

class BaseJSBridge$2 implements Runnable {
    BaseJSBridge$2(BaseJSBridge baseJSBridge) {
        this.bridge=baseJSBridge;
    }

    private BaseJSBridge bridge;

    public void run() {
        LoadingDialog.dismiss();
    }
}
