package com.c3733.sdk.core.helper;

/**
 * Whether an SDK dialog is on screen; while one shows, the ball's tip bubble stays away.
 */
public class DialogStateTracker {

    private static final DialogStateTracker instance = new DialogStateTracker();

    private boolean dialogShowing;

    public static DialogStateTracker getInstance() {
        return instance;
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
        if (showing) {
            FloatPolicy.getInstance().setBubbleSuppressed(true);
        }
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }
}
