/*
 * Applies a country picked in the picker: the label shows "+" and the code, and AuthState stores
 * the code for later refresh calls. A picked code of 852 shows "+852", and requests then send
 * "852".
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.CountryInfo;
import com.c3733.sdk.core.ui.popup.country.CountrySelectCallback;

final class CountryCodeCallback implements CountrySelectCallback {
    private BindPhoneView owner;

    CountryCodeCallback(BindPhoneView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSelect(CountryInfo country) {
        owner.countryCodeView.setText("+" + country.code);
        AuthState.setCountryCode(country.code);
    }
}
