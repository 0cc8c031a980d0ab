/*
 * Chains ad dialogs: when a dialog closes and the manager's pendingAds list still has entries, it
 * shows the first one through ActivityAdManager.showAd with the stored context.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private Context context;
    private ActivityAdManager manager;

    DialogDismissListener(ActivityAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.manager.pendingAds != null
                && !this.manager.pendingAds.isEmpty()) {
            ActivityAdManager.showAd(this.manager, this.context, this.manager.pendingAds.get(0));
        }
    }
}
