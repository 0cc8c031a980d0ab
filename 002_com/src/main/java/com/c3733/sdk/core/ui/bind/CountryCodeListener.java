/*
 * Receives the country picked in the country popup, shows its dialling code with a leading plus on
 * the phone screen, and stores the code in the shared auth state.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.CountryInfo;
import com.c3733.sdk.core.ui.popup.country.CountrySelectCallback;

final class CountryCodeListener implements CountrySelectCallback {
    private PhoneLoginView owner;
    CountryCodeListener(PhoneLoginView owner) {
        this.owner = owner;
    }
    @Override
    public void onSelect(CountryInfo info) {
        // The plus must stay a single leading character, because the senders in PhoneLoginView
        // drop it again with substring(1).
        owner.countryCodeView.setText("+" + info.code);
        AuthState.setCountryCode(info.code);
    }
}
