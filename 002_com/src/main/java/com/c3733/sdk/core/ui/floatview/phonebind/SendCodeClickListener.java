/*
 * Click on the send-code button of the phone bind view: asks the view's static helper to request a
 * code.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    private final PhoneBindView view;

    SendCodeClickListener(PhoneBindView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PhoneBindView.requestSendCode(view);
    }
}
