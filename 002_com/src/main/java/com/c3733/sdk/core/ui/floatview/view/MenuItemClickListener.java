package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a wallet row reads the session values again, so the balance row's refresh icon shows
 * the latest numbers.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final FloatMenuView owner;

    MenuItemClickListener(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.loadItems();
    }
}
