/*
 * Carries an area chosen in the area-code popup back to the form label and into AuthState, so
 * later refreshes and requests use it.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.CountryInfo;
import com.c3733.sdk.core.ui.popup.country.CountrySelectCallback;

final class AreaCodeSelectCallback implements CountrySelectCallback {
    private PhoneLoginView2 owner;

    AreaCodeSelectCallback(PhoneLoginView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(CountryInfo area) {
        // The label gets a '+' prefix, which the form strips again when it sends requests.
        owner.areaCodeText.setText("+" + area.code);
        AuthState.setAreaCode(area.code);
    }
}
