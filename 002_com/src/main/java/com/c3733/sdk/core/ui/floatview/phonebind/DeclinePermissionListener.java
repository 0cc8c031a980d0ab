/*
 * Decline button of the permission dialog: only dismisses the dialog, if one is set, without
 * calling the owner's onGranted.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

final class DeclinePermissionListener implements View.OnClickListener {
    private final FloatPermissionDialog view;

    DeclinePermissionListener(FloatPermissionDialog view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.dialog != null) {
            view.dialog.dismiss();
        }
    }
}
