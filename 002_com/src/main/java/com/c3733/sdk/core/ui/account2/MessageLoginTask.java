package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.message.model.UiMessage;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Posted by ExitView.showMessage: signs in the account named by the pending login message.
 * ConfirmCallback2 handles the reply (and drops it once the view was cancelled).
 */
final class MessageLoginTask implements Runnable {
    final ExitView exitView;
    final UiMessage message;
    final String username;

    MessageLoginTask(ExitView exitView, UiMessage message, String username) {
        this.exitView = exitView;
        this.message = message;
        this.username = username;
    }

    @Override
    public void run() {
        exitView.started = true;
        LoadingDialog.show(exitView.getContext(), LocaleStrings.loggingIn);
        AccountApi.loginWithAccount(username, new ConfirmCallback2(this));
    }
}
