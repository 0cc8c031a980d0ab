/*
 * Handles the result of an ApiCallback request for the floating panel. It always hides the loading
 * dialog first. On success it builds the mine view when the page host shows nothing, or else asks
 * an existing mine page to refresh. On an error response or failure it toasts the message and
 * closes the panel.
 */
package com.c3733.sdk.core.ui.floatview;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class FloatLoadCallback extends ApiCallback {

    private FloatView host;

    FloatLoadCallback(FloatView host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            if (host.pageHost.getCurrentView() == null) {
                host.getMineView();
            } else {
                if (host.minePage != null) {
                    host.minePage.requestData();
                }
            }
        } else {
            ShadowHookConfig.showToast(response.getMessage());
            //关闭
            host.dismissPanel();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(msg);
        //关闭
        host.dismissPanel();
    }

}
