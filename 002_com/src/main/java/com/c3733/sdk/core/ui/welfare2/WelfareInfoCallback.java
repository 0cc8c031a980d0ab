/*
 * Applies the ad-card response to its WelfareView: it stores the parsed WelfareAd, then either
 * fills the subtitle text or removes the card from the list header.
 */
package com.c3733.sdk.core.ui.welfare2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.WelfareAd;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * 广告卡片数据回调。
 *
 * <pre>
 * 1. 成功时解析为 WelfareAd
 * 2. 数据有效则展示广告文字
 * 3. 数据无效时收起广告卡片
 * </pre>
 */
final class WelfareInfoCallback extends ApiCallback {

    /** 持有 WelfareView 引用，用于访问 welfareInfo / views，以及调用 collapseContent */
    private WelfareView owner;

    WelfareInfoCallback(WelfareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // A failed request changes nothing on the view, so the card keeps whatever text or
        // collapsed state it already had.
        super.onFailure(code, msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        owner.welfareInfo = new WelfareAd(response);
        // welfareInfo is replaced on every success. When ShadowHookConfig.isNullOrEmpty(link) is true the card is collapsed,
        // and nothing here adds it back on a later success.
        if (!ShadowHookConfig.isNullOrEmpty(owner.welfareInfo.link)) {
            owner.subtitleView.setText(ShadowHookConfig.isNullOrEmpty(owner.welfareInfo.text) ? "" : owner.welfareInfo.text);
        } else {
            owner.collapseContent();
        }
    }
}
