package com.c3733.sdk.core.jsbridge;

import android.text.TextUtils;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;

import org.json.JSONObject;

class BaseJSBridge$4 implements Runnable {
    BaseJSBridge$4(BaseJSBridge baseJSBridge, String str) {
        this.bridge=baseJSBridge;
        this.actionJson=str;
    }

    private BaseJSBridge bridge;
    private String actionJson;

    public void run() {
        try {
            if (!TextUtils.isEmpty(this.actionJson)) {
                try {
                    Logger.log("showActivityByAction", this.actionJson);
                    Navigator.showAction(this.bridge.getContext3(), new ActionEntity(new JSONObject(this.actionJson)), true);
                } catch (Throwable th) {
                    Logger.log("showActivityByAction", "跳转失败=" + this.actionJson);
                    th.printStackTrace();
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
