package com.c3733.sdk.core.track;

import com.c3733.sdk.core.helper.Logger;

/**
 * Stand-in for the ad-attribution service the login reply asks to inform (ad_user.open): the
 * service itself is not rebuilt, so registrations and logins are recorded in the log.
 */
public final class ShareTracker {

    private static final ShareTracker instance = new ShareTracker();

    public static ShareTracker getInstance() {
        return instance;
    }

    /** A newly registered account. */
    public void reportNew(String memId) {
        Logger.log("ShareTracker", "register " + memId);
    }

    public void report(String memId) {
        report(memId, "account");
    }

    /** A login, with the way the user logged in. */
    public void report(String memId, String method) {
        Logger.log("ShareTracker", "login " + memId + " by " + method);
    }
}
