/*
 * Handles the answer to the real-name query. A response that carries the stored name and ID number
 * puts them in both inputs, greys out and disables the inputs, and turns submit into a disabled
 * grey button labelled verified.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class RealNameInfoCallback extends ApiCallback {
    private RealNameView owner;

    RealNameInfoCallback(RealNameView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.submitButton.setEnabled(true);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        // Any exception thrown while reading the three fields or updating the views goes to
        // onFailure(0, ""). That passes on to the base ApiCallback and re-enables submit, so the
        // form stays editable.
        try {
            // auth_status 1 or 2 means verified; anything else leaves the form open for a submit.
            int authStatus = response.getInt("auth_status");
            if (authStatus != 1 && authStatus != 2) {
                owner.submitButton.setEnabled(true);
                return;
            }
            String realName = response.getString("real_name");
            String idCardNo = response.getString("id_card");
            owner.nameInput.setText(realName);
            owner.nameInput.setEnabled(false);
            owner.nameInput.setTextColor(0xff797979);
            owner.idCardInput.setText(idCardNo);
            owner.idCardInput.setEnabled(false);
            owner.idCardInput.setTextColor(0xff797979);
            owner.submitButton.setEnabled(false);
            owner.submitButton.setText(LocaleStrings.verified);
            owner.submitButton.setBackgroundDrawable(DrawableUtils.createRounded(0xffb1b1b1, (float) owner.scaled(44)));
        } catch (Exception e) {
            this.onFailure(0, "");
        }
    }
}
