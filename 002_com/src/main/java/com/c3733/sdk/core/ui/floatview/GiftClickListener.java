/*
 * Close-button handler for the bubble: disables the manager, removes the bubble, tucks the ball to
 * the edge, and records the click so refresh() stops reshowing it.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.View;

import com.c3733.sdk.core.helper.FloatPolicy;

final class GiftClickListener implements View.OnClickListener {

    private FloatWidgetManager manager;

    GiftClickListener(FloatWidgetManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        manager.enabled = false;
        manager.setVisible(false);
        manager.toolView.hideToEdge();
        FloatPolicy.getInstance().setBubbleClicked(true);
    }
}
