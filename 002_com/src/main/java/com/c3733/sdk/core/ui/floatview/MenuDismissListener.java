/*
 * Opens the speed menu once the guide dialog shown by showToolFloat closes, however it was
 * dismissed.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.DialogInterface;

final class MenuDismissListener implements DialogInterface.OnDismissListener {

    private FloatWidgetManager manager;

    MenuDismissListener(FloatWidgetManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        manager.showMenu();
    }
}
