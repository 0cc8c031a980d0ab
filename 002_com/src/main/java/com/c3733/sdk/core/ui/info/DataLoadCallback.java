/*
 * Turns a banner response into a BannerEntity and has FilterTabView show its banner when it is
 * valid. An invalid banner and a failed request both lead to removeEmptyView instead.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.bean.BannerEntity;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class DataLoadCallback extends ApiCallback {

    private FilterTabView owner;

    DataLoadCallback(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BannerEntity bannerBean = new BannerEntity(response);
        if (bannerBean.isValid()) {
            owner.showHeaderData(bannerBean.banner);
        } else {
            owner.removeEmptyView();
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // errCode and errMsg are ignored, so every failure is handled like an invalid banner.
        owner.removeEmptyView();
    }

}
