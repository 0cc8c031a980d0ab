package com.c3733.sdk.core.jsbridge;

import android.content.DialogInterface;

class BaseJSBridge$3 implements DialogInterface.OnDismissListener {
    BaseJSBridge$3(BaseJSBridge baseJSBridge) {
        this.bridge=baseJSBridge;
    }

    private BaseJSBridge bridge;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
