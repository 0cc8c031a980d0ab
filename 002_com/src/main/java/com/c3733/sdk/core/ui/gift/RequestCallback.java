package com.c3733.sdk.core.ui.gift;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class RequestCallback extends ApiCallback {
    private RequestClickListener clickListener;

    RequestCallback(RequestClickListener requestClickListener) {
        this.clickListener = requestClickListener;
    }

    /**
     * Only a successful response reloads the sign-in days; otherwise the list is left as is and
     * the server message goes to ShadowHookConfig.showToast.
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            ShadowHookConfig.showToast(LocaleStrings.claimSuccess);
            clickListener.factory.host.row.panel.loadSignInDays();
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
