/*
 * Copies an item's copyContent to the clipboard when its view is clicked, then passes
 * LocaleStrings.copySuccess to ShadowHookConfig.showToastMessage. The host GiftItemView is asked on every click, so a click it
 * reports as ignorable does nothing.
 */
package com.c3733.sdk.core.ui.info;

import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * 复制条目内容的点击监听器
 */
final class OpenItemClickListener implements View.OnClickListener {

    private GiftItemView host;

    private AgreementLinks item;

    OpenItemClickListener(GiftItemView host, AgreementLinks item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!host.shouldIgnoreClick()) {
            // 复制到剪贴板并提示
            ActionItem.copyToClipboard(host.getContext(), item.copyContent);
            ShadowHookConfig.showToastMessage(LocaleStrings.copySuccess);
        }
    }
}
