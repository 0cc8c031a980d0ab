/*
 * Opens a clicked agreement link as a web page through Navigator and picks the page title from the
 * URL. URLs containing the agreement path get the user-agreement title, and privacy paths get the
 * privacy title. Any other URL, or an empty one, opens with an empty title.
 */
package com.c3733.sdk.core.ui.account;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

final class AgreementLinkListener implements LinkCallback {

    private BindEmailView3 dialog;

    AgreementLinkListener(BindEmailView3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLinkClick(String url) {
        String title = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("float/help/agreement")) {
                title = LocaleStrings.userAgreement;
            } else if (url.contains("sdk/privacy")) {
                title = LocaleStrings.privacyPolicy;
            }
        }
        Navigator.openWebDialog(dialog.getContext(), title, url, (byte[]) null);
    }
}
