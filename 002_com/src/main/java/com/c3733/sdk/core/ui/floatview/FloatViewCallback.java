/*
 * Listener contract through which a floating view reports its lifecycle and touch events: added,
 * moved, pressed, released, clicked, long-pressed, removed or hidden.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.View;

public interface FloatViewCallback {
    void onViewAdded(View view);

    /**
     * x and y are the position the view has moved to.
     */
    void onViewMoved(View view, int x, int y);

    void onViewClicked(View view);

    void onViewRemoved(View view);

    void onViewPressed(View view);

    void onViewReleased(View view);

    void onViewLongPressed(View view);

    void onFloatHidden();
}
