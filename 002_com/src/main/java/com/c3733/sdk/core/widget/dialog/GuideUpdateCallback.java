/*
 * Handles the server reply to the float guide update. On a successful response it sets the cached
 * user's float guide state to 1 so the guide counts as done locally, and it changes nothing when
 * no user or guide record is cached.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class GuideUpdateCallback extends ApiCallback {

    private GuideDialog guideDialog;

    GuideUpdateCallback(GuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.isSuccess()) {
            UserInfo userInfo = CoreApi.getUserInfo();

            if (userInfo != null && userInfo.floatGuide != null) {
                userInfo.floatGuide.state = 1;
            }
        }
    }
}
