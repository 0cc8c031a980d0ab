/*
 * Parses the raw reply and routes it: the three listed codes go to onFailure with the server
 * message, and every other code goes to onSuccess(ApiResponse). This includes -1 from an
 * unparseable body, where isSuccess is false. All hooks do nothing unless overridden.
 */
package com.c3733.sdk.core.net;

/**
 * 接口回调. 服务器的 -2 (登录失效), -45 (密码错误), -46 (密码锁定) 交给 onFailure, 其余交给 onSuccess.
 */
public abstract class ApiCallback {

    public void onSuccess(String raw) {
        ApiResponse response = new ApiResponse(raw);
        int code = response.getCode();
        if (code == -2 || code == -45 || code == -46) {
            onFailure(code, response.getMessage());
        } else {
            onSuccess(response);
        }
    }

    public void onSuccess(ApiResponse response) {
    }

    public void onFailure(int code, String msg) {
    }

    public void onMessage(String message) {
    }

    public void onTip(String message) {
    }
}
