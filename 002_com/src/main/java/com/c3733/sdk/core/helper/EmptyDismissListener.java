/*
 * A dismiss listener that does nothing, for dialogs where no follow-up is wanted.
 */
package com.c3733.sdk.core.helper;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
