/*
 * Sends every link tap in the SMS help text, whatever its tag, to requestSmsCode(true) on the
 * owning PhoneLoginView.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.LinkCallback;

final class AgreementLinkListener implements LinkCallback {
  private PhoneLoginView owner;

  AgreementLinkListener(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public final void onLinkClick(String tag) {
    owner.requestSmsCode(true);
  }
}
