package com.c3733.sdk.core.helper;

import android.content.Context;

/**
 * A float panel that closed while an SDK dialog was still open is pending: the next tap on the
 * ball brings the ball's state back.
 */
public class PanelStateHelper {

    private static final PanelStateHelper instance = new PanelStateHelper();

    private boolean pending;

    public static PanelStateHelper getInstance() {
        return instance;
    }

    public boolean isPending() {
        return pending;
    }

    public void clearPending() {
        pending = false;
    }

    public void restore() {
        FloatStateHelper.getInstance().sync();
    }

    public void onDismissed(Context context) {
        pending = DialogStateTracker.getInstance().isDialogShowing();
    }
}
