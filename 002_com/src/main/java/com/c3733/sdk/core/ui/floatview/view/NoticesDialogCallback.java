/*
 * Records agreement to the notice list dialog: a confirmed result calls AuthState.agreeNotices,
 * and a declined one changes nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.widget.dialog.BooleanCallback;

final class NoticesDialogCallback implements BooleanCallback {
    private FloatIconView owner;

    NoticesDialogCallback(FloatIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            AuthState.agreeNotices();
        }

    }
}
