/*
 * Forwards a click on a gift item to the supplied callback as type 0 together with the bound item.
 * Clicks the host GiftItemView reports as ignorable are dropped.
 */
package com.c3733.sdk.core.ui.info;

import android.view.View;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;

/**
 * 以类型 0 通知回调的点击监听器
 */
final class SelectFirstClickListener implements View.OnClickListener {

    private GiftItemView host;
    private TwoArgCallback callback;
    private AgreementLinks item;

    SelectFirstClickListener(GiftItemView host, TwoArgCallback callback, AgreementLinks item) {
        this.host = host;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!host.shouldIgnoreClick()) {
            // 通知回调
            if (callback != null) {
                callback.onResult(0, item);
            }
        }
    }
}
