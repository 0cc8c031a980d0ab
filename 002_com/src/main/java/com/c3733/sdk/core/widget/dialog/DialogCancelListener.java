/*
 * Passes the platform dialog's cancel event to the owning BaseDialog's onCancelled hook; a plain
 * dismiss without a cancel does not reach it.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private BaseDialog owner;

    DialogCancelListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.onCancelled();
    }
}
