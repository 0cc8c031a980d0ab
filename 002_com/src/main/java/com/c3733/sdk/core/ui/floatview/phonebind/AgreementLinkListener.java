/*
 * Turns a tapped link in the agreement text into a web dialog, and picks the dialog title from the
 * link target.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

final class AgreementLinkListener implements LinkCallback {
    private AgreementView owner;
    private String phone;

    AgreementLinkListener(AgreementView view, String phone) {
        this.owner = view;
        this.phone = phone;
    }

    @Override
    public void onLinkClick(String url) {
        String title;
        // A target equal to the phone string given at construction gets the privacy-policy title.
        // Any other target gets the user-agreement title.
        if (phone.equals(url)) {
            title = LocaleStrings.privacyPolicy;
        } else {
            title = LocaleStrings.userAgreement;
        }
        Navigator.openWebDialog(owner.getContext(), title, url, (byte[]) null);
    }
}
