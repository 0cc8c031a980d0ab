package com.c3733.sdk.core.jsbridge;

import android.text.TextUtils;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;

import org.json.JSONObject;

class BaseJSBridge$5 implements Runnable {
    BaseJSBridge$5(BaseJSBridge baseJSBridge, String str) {
        this.bridge=baseJSBridge;
        this.actionJson=str;
    }

    private BaseJSBridge bridge;
    private String actionJson;

    public void run() {
        try {
            if (!TextUtils.isEmpty(this.actionJson)) {
                try {
                    Logger.log("openInSdkWindow", this.actionJson);
                    Navigator.openAction(this.bridge.getContext3(), new ActionEntity(new JSONObject(this.actionJson)));
                } catch (Throwable th) {
                    Logger.log("openInSdkWindow", "跳转失败=" + this.actionJson);
                    th.printStackTrace();
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
