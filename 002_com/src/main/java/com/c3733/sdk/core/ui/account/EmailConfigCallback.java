/*
 * Handles the email config requested in BindEmailView3.initData and writes it back into that view.
 * "use_email_code" sets useEmailCode and shows or hides the code row, and "email_suffix" refills
 * the list used by the suffix popup. On failure the server's message goes to showToast, and a
 * response that is not a success does nothing.
 */
package com.c3733.sdk.core.ui.account;

import android.view.View;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONArray;

final class EmailConfigCallback extends ApiCallback {

    private BindEmailView3 dialog;

    EmailConfigCallback(BindEmailView3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(final int code, final String message) {
        BindEmailView3.showToast(dialog, message);
    }

    @Override
    public final void onSuccess(ApiResponse resp) {
        if (resp.isSuccess()) {
            // Any exception is printed and dropped. A failure in getInt leaves the old suffixes in
            // place. A failure after the clear leaves the list empty or partly filled.
            try {
                dialog.useEmailCode = resp.getInt("use_email_code");
                if (dialog.llCode != null) {
                    dialog.llCode.setVisibility(dialog.useEmailCode == 1 ? View.VISIBLE : View.GONE);
                }
                dialog.emailSuffixes.clear();
                JSONArray arr = resp.getJSONArray("email_suffix");
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        dialog.emailSuffixes.add(arr.getString(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
