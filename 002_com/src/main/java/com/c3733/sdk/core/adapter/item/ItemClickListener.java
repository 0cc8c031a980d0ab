/*
 * Forwards a click on an IconTextItemView to its ClickCallback, passing the entity captured when
 * the listener was made. The click is passed on only when the view's checkLogin() returns false. A
 * true result or a null callback drops it.
 */
package com.c3733.sdk.core.adapter.item;

import android.view.View;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.callback.ClickCallback;

final class ItemClickListener implements View.OnClickListener {

    private IconTextItemView itemView;
    private ClickCallback callback;
    private ActionEntity entity;

    ItemClickListener(IconTextItemView itemView, ClickCallback callback, ActionEntity entity) {
        this.itemView = itemView;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!itemView.checkLogin()) {
            if (callback != null) {
                callback.onItemClick(entity);
            }
        }
    }
}
