/*
 * Records agreement to the activities dialog: a confirmed result calls AuthState.agreeActivities,
 * and a declined one changes nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.widget.dialog.SelectionListener;

final class ActivitiesDialogCallback implements SelectionListener {
    private FloatIconView owner;

    ActivitiesDialogCallback(FloatIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            AuthState.agreeActivities();
        }

    }
}
