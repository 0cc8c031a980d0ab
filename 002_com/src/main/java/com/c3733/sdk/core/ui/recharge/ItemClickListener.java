/*
 * Forwards a row tap to the adapter's ClickCallback with the item from the row's latest bind. The
 * tap is skipped while the row's isBlocked returns true, or when no callback was given.
 */
package com.c3733.sdk.core.ui.recharge;

import android.view.View;

import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.callback.ClickCallback;

final class ItemClickListener implements View.OnClickListener {

    private ItemView itemView;
    private ActionItem item;
    private ClickCallback<ActionItem> listener;

    ItemClickListener(ItemView itemView, ClickCallback<ActionItem> listener, ActionItem item) {
        this.itemView = itemView;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!itemView.isBlocked()) {
            if (listener != null) {
                listener.onClick(item);
            }
        }
    }
}
