/*
 * Applies a country picked in PhoneBindView's popup.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.CountryInfo;
import com.c3733.sdk.core.ui.popup.country.CountrySelectCallback;

final class CountrySelectListener implements CountrySelectCallback {
    private PhoneBindView owner;

    CountrySelectListener(PhoneBindView view) {
        owner = view;
    }

    @Override
    public void onSelect(CountryInfo info) {
        // The label keeps a leading "+" because PhoneBindView strips the first character with
        // substring(1) before it sends requests. AuthState keeps the bare code.
        owner.countryCode.setText("+" + info.code);
        AuthState.setCountryCode(info.code);
    }
}
