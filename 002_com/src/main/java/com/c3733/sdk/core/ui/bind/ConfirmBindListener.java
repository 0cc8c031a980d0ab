/*
 * Sends the change-phone request once the user confirms the dialog, using the phone number and SMS
 * code captured when confirm was tapped. Cancel sends nothing.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class ConfirmBindListener implements ConfirmListener {
    private BindPhoneView owner;
    private String phone;
    private String code;

    ConfirmBindListener(BindPhoneView owner, String phone, String code) {
        this.owner = owner;
        this.phone=phone;
        this.code=code;
    }

    @Override
    public void onConfirm() {
        LoadingDialog.show();
        // The country code is taken from the label at this moment, not when the dialog opened.
        // UnbindPhoneCallback closes the loading dialog.
        AccountApi.unbindPhone(phone,code,
                owner.countryCodeView.getText().toString().substring(1),
                new UnbindPhoneCallback(owner));
    }

    @Override
    public void onCancel() {

    }
}
