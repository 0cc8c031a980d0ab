package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Account data fetched again while the panel is open: the mine page shows it. A failure keeps the
 * data already shown.
 */
final class FloatRefreshCallback extends ApiCallback {

    private final FloatView host;

    FloatRefreshCallback(FloatView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.isSuccess() && host.minePage != null) {
            host.minePage.requestData();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
