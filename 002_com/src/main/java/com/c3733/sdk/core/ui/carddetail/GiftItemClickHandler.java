/*
 * Row-tap handler installed on the panel's adapter. It copies the selected gift's cardPass using
 * the panel's context and shows the copy-success toast. A null gift does nothing.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.cardlist.ItemClickListener;

final class GiftItemClickHandler implements ItemClickListener {
    private GiftListPanel panel;

    GiftItemClickHandler(GiftListPanel giftListPanel) {
        this.panel = giftListPanel;
    }

    @Override
    public final void onItemSelected(CardInfo cardInfo) {
        if (cardInfo != null) {
            IdUtils.copyText(this.panel.getContext(), cardInfo.cardPass);
            ShadowHookConfig.showToast(LocaleStrings.giftCodeCopied);
        }
    }
}
