/*
 * Applies a country chosen in the picker: the owner's label shows the code with a plus sign, and
 * AuthState stores the bare code, which initData later reads back to fill in the field.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.CountryInfo;
import com.c3733.sdk.core.ui.popup.country.CountrySelectCallback;

final class CountryPickListener implements CountrySelectCallback {
  private PhoneLoginView owner;

  CountryPickListener(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public final void onSelect(CountryInfo countryModel) {
    owner.countryCode.setText("+" + countryModel.code);
    AuthState.setCountryCode(countryModel.code);
  }
}
