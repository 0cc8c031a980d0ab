package com.c3733.sdk.core.ui.popup.country;

import com.c3733.sdk.core.net.CountryInfo;

/**
 * Told which country (dialling code) was picked in a {@link CountryPopup}.
 */
public interface CountrySelectCallback {
    void onSelect(CountryInfo info);
}
