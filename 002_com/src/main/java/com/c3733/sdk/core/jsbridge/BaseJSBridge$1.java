package com.c3733.sdk.core.jsbridge;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;

class BaseJSBridge$1 implements Runnable {
                BaseJSBridge$1(BaseJSBridge baseJSBridge, String str) {
                    this.bridge=baseJSBridge;
                    this.message=str;
                }

                private BaseJSBridge bridge;
                private String message;

                public void run() {
                    ShadowHookConfig.showToast(this.message);
                }
            }
