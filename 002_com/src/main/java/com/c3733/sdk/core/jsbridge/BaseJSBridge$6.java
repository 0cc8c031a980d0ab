package com.c3733.sdk.core.jsbridge;

import android.app.Activity;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.ActivityAdManager;

class BaseJSBridge$6 implements Runnable {
    BaseJSBridge$6(BaseJSBridge baseJSBridge, int i) {
        this.bridge=baseJSBridge;
        this.id=i;
    }

    private BaseJSBridge bridge;
    private int id;

    public void run() {
        try {
            Activity activity;
            if (this.bridge.getContext3() instanceof Activity) {
                activity = (Activity) this.bridge.getContext3();
            } else {
                activity = (Activity) GameSDK.defaultSDK().getActivityContext();
            }
            ActivityAdManager.getInstance().loadActivityAds(activity, this.id, this.id);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
