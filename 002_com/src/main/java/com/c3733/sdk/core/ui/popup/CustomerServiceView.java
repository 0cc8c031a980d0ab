package com.c3733.sdk.core.ui.popup;

import android.content.Context;

import com.c3733.sdk.core.helper.ActivityAdManager;

/**
 * The pop-up shown after a login (Host.onLoginSuccess, when the server's "popup" switch is on):
 * the activity pop-ups configured for the login moment, loaded and shown by ActivityAdManager.
 */
public final class CustomerServiceView {

    /** Activity id of the pop-ups configured for the moment after login. */
    private static final int LOGIN_ACTIVITY_ID = 1;

    private final Context context;

    public CustomerServiceView(Context context) {
        this.context = context;
    }

    public void show() {
        ActivityAdManager.getInstance().loadActivityAds(context, LOGIN_ACTIVITY_ID, LOGIN_ACTIVITY_ID);
    }
}
