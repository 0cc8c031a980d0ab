/*
 * Routes the phone-check result from PhoneInputView. On success it reads the number, the country
 * code and the is_security flag, then closes the input page. It opens the verify page when the
 * flag is 1 and the account page otherwise. A rejected check shows the server message and
 * schedules DelayedDismiss to run after 500 ms.
 */
package com.c3733.sdk.core.ui.account2;

import android.os.Handler;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;

final class PhoneCheckCallback extends ApiCallback {

    final PhoneInputView view;

    PhoneCheckCallback(PhoneInputView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            // Any exception while reading the fields or switching pages is logged and reported as
            // the generic load-failed message.
            try {
                String phone = response.getString("mobile");
                String code = response.getString("country_code");
                int security = response.getInt("is_security");
                view.controller.cancelLogin();
                if (security == 1) {
                    view.controller.showVerifyPage(phone);

                } else {
                    view.controller.showAccountPage(phone, code);
                }

            } catch (Exception e) {
                Logger.logError(e);
                view.showError(LocaleStrings.requestFailed);
            }

        } else {
            view.showError(response.getMessage());
            new Handler().postDelayed(new DelayedDismiss(this), 500L);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        LoadingDialog.dismiss();
        view.showError(errorMsg);
    }
}
