/*
 * Finishes an SMS code request started by PhoneLoginView.requestSmsCode and always dismisses the
 * loading dialog. On a network failure, or a response whose isSuccess is false, it re-enables the
 * send button, restores its label, cancels the shared countdown and hides the keyboard, so the
 * user can ask again at once.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;

final class SmsRequestCallback extends ApiCallback {
  private PhoneLoginView owner;

  SmsRequestCallback(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public final void onFailure(int code, String message) {
    LoadingDialog.dismiss();
    owner.sendCodeButton.setEnabled(true);
    owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
    CountdownTimer.getInstance().cancel();
    owner.host.hideKeyboard();
    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
  }

  @Override
  public final void onSuccess(ApiResponse response) {
    LoadingDialog.dismiss();
    if (!response.isSuccess()) {
      owner.sendCodeButton.setEnabled(true);
      owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
      owner.host.hideKeyboard();
      CountdownTimer.getInstance().cancel();
    }
    // The message goes to ShadowHookConfig.showToast on success too, and in that case the countdown keeps running.
    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
  }
}
