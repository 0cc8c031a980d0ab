/*
 * Handles any message by tucking the manager's ball to the screen edge, unless a tip view exists
 * or the bubble is showing; the manager queues message 1 with a 2000 ms delay.
 */
package com.c3733.sdk.core.ui.floatview;

import android.os.Handler;
import android.os.Message;

/**
 * description ：闲置后延迟收起加速球
 */
final class FloatHandler extends Handler {

    private FloatWidgetManager manager;

    FloatHandler(FloatWidgetManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (manager.toolView != null && manager.tipView == null && !manager.isBubbleShowing()) {
            manager.toolView.hideToEdge();
        }
    }

}
