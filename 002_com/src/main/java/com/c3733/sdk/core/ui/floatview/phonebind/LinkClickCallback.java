/*
 * Opens a web page when a policy link is tapped. It uses matchedLinkUrl if the tapped text equals
 * the expected short app name and defaultLinkUrl otherwise, and opens the URL with the tapped text
 * as the page title.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

final class LinkClickCallback implements LinkCallback {

    private ServicePolicyView owner;
    private String expected;

    LinkClickCallback(ServicePolicyView owner, String expected) {
        this.owner = owner;
        this.expected = expected;
    }

    @Override
    public final void onLinkClick(String result) {
        String url = LocaleStrings.userAgreement;
        // expected is the receiver of equals, so it must be non-null; a null result simply falls
        // through to the default URL.
        if (expected.equals(result)) {
            url = LocaleStrings.privacyPolicy;
        }

        Navigator.openWebDialog(owner.getContext(), result, url, (byte[]) null);
    }
}
