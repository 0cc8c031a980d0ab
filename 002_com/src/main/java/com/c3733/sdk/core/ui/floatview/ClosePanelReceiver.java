/*
 * Receiver that dismisses a FloatView's dialog when the broadcast it is registered for in
 * onAttachedToWindow arrives; notifyFloatClosed sends that broadcast.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClosePanelReceiver extends BroadcastReceiver {

    private FloatView floatView;

    ClosePanelReceiver(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (floatView.dialog != null) {
            floatView.dialog.dismiss();
        }
    }
}
