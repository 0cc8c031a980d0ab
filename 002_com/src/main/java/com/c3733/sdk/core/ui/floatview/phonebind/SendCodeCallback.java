/*
 * Restores the send-code button to its ready state whenever a code request or its response fails.
 * On success it leaves the countdown running.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;
import android.widget.TextView;

import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Reply to a send-code request of PhoneBindView or PhoneChangeView: a failure resets the page's
 * send button and stops the countdown, then shakes the page's card and shows the message.
 */
final class SendCodeCallback extends ApiCallback {
    private final TextView button;
    /**
     * PhoneBindView passes its container here and PhoneChangeView passes itself, and the view is
     * shaken only on failure.
     */
    private final View card;

    SendCodeCallback(TextView button, View card) {
        this.button = button;
        this.card = card;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        button.setEnabled(true);
        button.setText(LocaleStrings.getVerificationCode);
        CountdownTimer.getInstance().stop();
        MissionItem.shake(card);
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        // A reply that arrives but is rejected gets the same reset as a transport failure, with
        // the server message in place of the error text.
        if (!resp.isSuccess()) {
            button.setEnabled(true);
            button.setText(LocaleStrings.getVerificationCode);
            MissionItem.shake(card);
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(resp.getMessage());
            CountdownTimer.getInstance().stop();
        } else {
            // On success the countdown keeps running and the button stays disabled, and only the
            // server message is toasted.
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(resp.getMessage());
        }
    }
}
