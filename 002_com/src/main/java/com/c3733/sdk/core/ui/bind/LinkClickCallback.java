/*
 * Forwards taps on the real-name link to the host RechargeView, which shows a tip dialog titled
 * with linkDialogTitle.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.res.LocaleStrings;

final class LinkClickCallback implements TwoArgCallback {
    private RealNameView owner;

    LinkClickCallback(RealNameView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Object first, Object second) {
        // The first argument is ignored. The second argument must be a String, or the cast throws
        // ClassCastException.
        String htmlTitle = (String) second;
        owner.callback.showTipDialog(htmlTitle, LocaleStrings.antiAddictionPolicy);
    }
}
