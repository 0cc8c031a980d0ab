/*
 * Click handler for a VIP button whose day has vipStatus 0. It opens Navigator page 23 in the
 * panel's context, passing false, an empty string and the current AuthState session.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Navigator;

final class ActionClickListener implements View.OnClickListener {
    private ActionButtonFactory factory;

    ActionClickListener(ActionButtonFactory actionButtonFactory) {
        this.factory = actionButtonFactory;
    }

    @Override
    public final void onClick(View view) {
        Navigator.openPageWithExtra(factory.host.row.panel.getContext(), 23,
                false, "", AuthState.getInstance().session);
    }
}
