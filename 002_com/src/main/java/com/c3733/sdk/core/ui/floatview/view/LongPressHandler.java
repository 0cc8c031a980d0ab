/*
 * Runs after a 500 ms hold within the touch slop: it marks the view long-pressed so moves are
 * ignored, and if the host's tool view and panel exist, shows the tool view, activates the
 * controller and hides the drop area.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.os.Handler;
import android.os.Message;

/**
 *  长按处理器
 */
final class LongPressHandler extends Handler
{
    private FloatSpeedView view;

    LongPressHandler(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        view.longPressed = true;
        if (view.host != null && view.host.getToolView() != null && view.host.getToolView().getFloatPanel() != null)
        {
            if (!view.host.getToolView().getFloatPanel().isDialogShowing())
            {
                view.host.getToolView().show();
            }
            view.host.getToolView().bounceHint();
            view.host.hideDropArea();
        }
    }
}
