/*
 * Click on the country field of the phone bind view: opens its country popup through a static
 * helper.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

final class CountryClickListener implements View.OnClickListener {
    private final PhoneBindView view;

    CountryClickListener(PhoneBindView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PhoneBindView.showCountryPopup(view);
    }
}
