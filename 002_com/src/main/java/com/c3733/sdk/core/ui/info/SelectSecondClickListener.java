/*
 * Forwards a click on a gift item to the supplied callback as type 1 together with the bound item,
 * unless the host GiftItemView reports the click as ignorable.
 */
package com.c3733.sdk.core.ui.info;

import android.view.View;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;

/**
 * 以类型 1 通知回调的点击监听器
 */
final class SelectSecondClickListener implements View.OnClickListener {

    private GiftItemView host;
    private TwoArgCallback callback;
    private AgreementLinks item;

    SelectSecondClickListener(GiftItemView host, TwoArgCallback callback, AgreementLinks item) {
        this.host = host;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!host.shouldIgnoreClick()) {
            // 通知回调
            if (callback != null) {
                // Type 1 lets the receiver tell this click apart from SelectFirstClickListener,
                // which sends 0. A null callback makes the click a no-op.
                callback.onResult(1, item);
            }
        }
    }
}
