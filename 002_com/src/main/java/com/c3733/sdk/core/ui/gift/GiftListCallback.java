/*
 * Handles the fetchBanner reply started by requestList. A failure, or a reply whose BannerEntity
 * is not valid, falls back to refreshList, which drops the banner header. A valid reply hands its
 * banner to showBanner.
 */
package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.bean.BannerEntity;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class GiftListCallback extends ApiCallback {
    private GiftPanelView panel;

    GiftListCallback(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void onFailure(int code, String msg) {
        panel.refreshList();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        BannerEntity bannerInfo = new BannerEntity(response);
        if (bannerInfo.isValid()) {
            panel.showBanner(bannerInfo.banner);
        } else {
            panel.refreshList();
        }
    }
}
