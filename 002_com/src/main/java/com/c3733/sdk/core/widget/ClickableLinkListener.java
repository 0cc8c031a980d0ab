/*
 * Link-tap handler for CheckableTextView. It picks a display title from the URL and passes the
 * title and URL to Navigator.open.
 */
package com.c3733.sdk.core.widget;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

final class ClickableLinkListener implements LinkCallback {
    private CheckableTextView owner;

    ClickableLinkListener(CheckableTextView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLinkClick(String url) {
        // An empty or unmatched URL keeps the empty title.
        String name = "";
        if (!TextUtils.isEmpty(url)) {
            // The agreement match is checked first, so a URL containing both patterns gets the
            // agreement title.
            if (url.contains("float/help/agreement")) {
                name = LocaleStrings.userAgreement;
            } else if (url.contains("sdk/privacy")) {
                name = LocaleStrings.privacyPolicy;
            }
        }
        Navigator.open(owner.getContext(), name, url, null);
    }
}
