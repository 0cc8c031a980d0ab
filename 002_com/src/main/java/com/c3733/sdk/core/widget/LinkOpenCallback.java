/*
 * Link-tap handler for HtmlTextView. It chooses a title from the URL, then calls the supplied
 * callback with the title and URL, or opens them through Navigator when no callback was supplied.
 */
package com.c3733.sdk.core.widget;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.res.LocaleStrings;

final class LinkOpenCallback implements LinkCallback {
    private HtmlTextView owner;
    /**
     * Raw type; it receives the title as its first argument and the URL as its second.
     */
    private TwoArgCallback callback;

    LinkOpenCallback(HtmlTextView owner, TwoArgCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onLinkClick(String url) {
        // Stays empty for a null, empty or unmatched URL; the agreement pattern is tested before
        // the privacy one.
        String name = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("float/help/agreement")) {
                name = LocaleStrings.userAgreement;
            } else if (url.contains("sdk/privacy")) {
                name = LocaleStrings.privacyPolicy;
            }
        }
        // A supplied callback replaces navigation entirely, so it must open the link itself if
        // that is wanted.
        if (callback != null)
            callback.call(name, url);
        else
            Navigator.open(owner.getContext(), name, url, null);
    }
}
