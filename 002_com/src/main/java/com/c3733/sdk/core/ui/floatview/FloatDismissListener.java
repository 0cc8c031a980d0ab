/*
 * Dismiss listener that FloatView keeps as defaultDismissListener; its onDismiss takes no action
 * when the dialog closes.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.DialogInterface;

final class FloatDismissListener implements DialogInterface.OnDismissListener {

    private FloatView floatView;

    FloatDismissListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
