/*
 * Bubble-tap handler: disables the manager, removes the bubble, shows the ball's pending dialogs,
 * sets its badge from the bubble text that outlives the bubble, and records the click.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.View;

import com.c3733.sdk.core.helper.FloatPolicy;

final class ToolClickListener implements View.OnClickListener {
    private FloatWidgetManager manager;

    ToolClickListener(FloatWidgetManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        manager.enabled = false;
        manager.setVisible(false);
        manager.toolView.showPendingDialogs();
        manager.toolView.getBadgeView().setCouponType(manager.getCouponType());
        FloatPolicy.getInstance().setBubbleClicked(true);
    }
}
