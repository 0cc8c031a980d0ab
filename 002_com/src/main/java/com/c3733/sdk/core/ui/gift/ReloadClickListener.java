/*
 * Footer button listener used when nothing is pending or claimable; it opens the presenter's
 * search instead of reloading.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private GiftPanelView panel;

    ReloadClickListener(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void onClick(View view) {
        panel.presenter.showSearch();
    }
}
