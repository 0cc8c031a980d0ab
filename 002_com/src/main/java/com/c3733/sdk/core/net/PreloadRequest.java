/*
 * Wraps a LoginFlow built from a request and a handler. Through RequestListener the caller sees
 * only a plain success or failure, instead of the flow's own handling of the request.
 */
package com.c3733.sdk.core.net;

/**
 * 打开网页前确认登录有效 (失效时用保存的账号重新登录): LoginFlow 的另一个入口.
 */
public final class PreloadRequest {

    private final LoginFlow flow;

    public PreloadRequest(ApiRequest request, CallbackHandler handler) {
        flow = new LoginFlow(request, handler);
    }

    /**
     * Call this before execute for the listener to hear the outcome. The listener must not be
     * null, because both methods call it directly.
     */
    public PreloadRequest setListener(final RequestListener listener) {
        flow.setCallback(new LoginCallback() {
            @Override
            public void onLoggedIn() {
                listener.onSuccess();
            }

            @Override
            public void onLoginFailed() {
                listener.onFailure();
            }
        });
        return this;
    }

    public void execute() {
        flow.execute();
    }
}
