package com.c3733.sdk.core.ui.floatview.phonebind;

import android.content.DialogInterface;

/**
 * Records the final "don't show again" choice when the ad closes, then tells the caller.
 */
final class AdDismissListener implements DialogInterface.OnDismissListener {
    private final FloatAdView view;

    AdDismissListener(FloatAdView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.saveNoTipChoice();
        if (view.dismissListener != null) {
            view.dismissListener.onDismiss(dialog);
        }
    }
}
