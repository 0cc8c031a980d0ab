/*
 * Opens the links in the login form's agreement text in a web dialog. The dialog is titled as the
 * user agreement or the privacy policy, depending on what the URL contains.
 */
package com.c3733.sdk.core.ui.account;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LinkCallback;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Link callback for agreement and privacy policy URLs.
 */
final class LinkClickListener implements LinkCallback {
	private LoginView owner;

	LinkClickListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLinkClick(String url) {
		String title;
		// A null or empty URL, and any URL matching neither path, still opens, just with an empty
		// title.
		if (TextUtils.isEmpty(url)) {
			title = "";
		} else if (url.contains("float/help/agreement")) {
			title = LocaleStrings.userAgreement;
		} else if (url.contains("sdk/privacy")) {
			title = LocaleStrings.privacyPolicy;
		} else {
			title = "";
		}
		Navigator.openWebDialog(owner.getContext(), title, url, (byte[]) null);
	}
}
