/*
 * Link callback for a PermissionDialogView that opens any tapped link in a web page through
 * Navigator. The page title depends on whether the link equals the target string given at
 * construction.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.content.Context;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

final class ShareTextListener implements LinkCallback {
    private String target;
    private PermissionDialogView host;

    ShareTextListener(PermissionDialogView host, String target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onLinkClick(String link) {
        // The page title depends on whether the opened link is the target link
        String title = LocaleStrings.userAgreement;
        // target must be non-null. A null link just gets the default title.
        if (this.target.equals(link)) {
            title = LocaleStrings.privacyPolicy;
        }

        // The host view's context is used to open the page, so the host must still be attached to
        // one.
        Context context = this.host.getContext();
        Navigator.openWebDialog(context, title, link, (byte[]) null);
    }
}
