package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.widget.AdapterView;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * A tap on a wallet row asks for the account again, as the panel does when it opens, and then
 * reloads the rows, so the balance row's refresh icon shows the latest numbers.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final FloatMenuView owner;

    MenuItemClickListener(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountApi.fetchAccount(owner.getContext(), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A page taken down meanwhile reloads its rows when it is shown again.
                if (response.isSuccess() && owner.isAttachedToWindow()) {
                    owner.loadItems();
                }
            }
        });
    }
}
