/*
 * Handles the banner reply to the request made after login: it parses the response into a
 * BannerEntity and, when that is valid and has a banner, asks BannerHelper to show it; failures
 * are ignored.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.bean.BannerEntity;
import com.c3733.sdk.core.helper.BannerHelper;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class LoginResultCallback extends ApiCallback {
    private Host view;

    LoginResultCallback(Host view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        final BannerEntity bannerEntity = new BannerEntity(response);
        if (!bannerEntity.isValid() || bannerEntity.banner == null) {
            return;
        }
        BannerHelper.showBanner();
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
