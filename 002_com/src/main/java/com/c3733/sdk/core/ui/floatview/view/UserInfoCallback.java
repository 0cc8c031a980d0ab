package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Fresh user data shows up in the user card and the message button.
 */
final class UserInfoCallback extends ApiCallback {
    private final FloatMenuView3 owner;

    UserInfoCallback(FloatMenuView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.isSuccess() && owner.vipRightsView != null) {
            owner.refreshMessage();
        }
    }
}
