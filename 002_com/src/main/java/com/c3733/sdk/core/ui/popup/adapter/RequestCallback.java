/*
 * Handles the reply to AccountApi.submitItem: both outcomes dismiss the loading dialog and pass a
 * message to com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.info.TabContainerView;

final class RequestCallback extends ApiCallback {

    private ItemAdapter adapter;

    RequestCallback(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // A TabContainerView is opened through the adapter's callback only when the response
        // reports success; the message is passed on in either case.
        if (response.isSuccess()) {
            adapter.callback.showView(new TabContainerView(adapter.callback.getContext(), adapter.callback));
        }
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
    }

}
