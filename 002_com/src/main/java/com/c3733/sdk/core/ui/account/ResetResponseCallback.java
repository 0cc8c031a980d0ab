/*
 * Handles the account-check answer for ResetAccountView and routes to the next recovery step. A
 * successful response is routed by its resetPwd and is_security fields to the email reset page,
 * the security question page, or a delayed close through DismissRunnable. A rejected response
 * toasts its message and also closes after 500 ms.
 */
package com.c3733.sdk.core.ui.account;

import android.os.Handler;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class ResetResponseCallback extends ApiCallback {

    private ResetAccountView owner;

    ResetResponseCallback(ResetAccountView view) {
        owner = view;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        owner.showMessage(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // Loading is dismissed before any branch, so it does not outlive the response.
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            try {
                // Example: resetPwd 1 opens the email page with the response's email, and resetPwd
                // 0 closes after 500 ms. resetPwd 2 falls through to is_security, where 1 opens
                // the question page and any other value closes after 500 ms.
                int resetPwd = response.getInt("resetPwd");
                if (resetPwd == 1) {
                    String email = response.getString("email");
                    // The card is closed before the next page opens.
                    owner.listener.cancelLogin();
                    owner.listener.showFindPasswordPage(email);
                } else if (resetPwd == 0) {
                    // Handler() binds to the calling thread's looper, so DismissRunnable runs on
                    // that thread half a second later.
                    new Handler().postDelayed(new DismissRunnable(owner), 500);
                } else {
                    int isSeQuestion = response.getInt("is_security");
                    String username = response.getString("username");
                    if (isSeQuestion == 1 ) {
                        String question = response.getString("question_1");
                        String veriCode = response.getString("title");
                        owner.listener.cancelLogin();
                        owner.listener.showListPage(username, question, veriCode);
                    } else if (isSeQuestion == 0) {
                        new Handler().postDelayed(new DismissRunnable(owner), 500);
                    } else {
                        new Handler().postDelayed(new DismissRunnable(owner), 500);
                    }
                }
            } catch (Exception e) {
                // Any exception from the getters or the page calls is logged and turned into the
                // dataError message; no close is scheduled.
                Logger.logException(e);
                owner.showMessage(LocaleStrings.dataError);
            }
        } else {
            owner.showMessage(response.getMessage());
            // After the server's message is shown, the card still closes half a second later.
            new Handler().postDelayed(new DismissRunnable(owner), 500);
        }
    }
}
