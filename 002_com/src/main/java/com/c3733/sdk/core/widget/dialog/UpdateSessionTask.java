package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.net.AccountApi;

/**
 * Run on the main thread when the page asks for updateSession: fetches the account again so the
 * session (balance, bindings, VIP state) matches what the page has just changed.
 */
final class UpdateSessionTask implements Runnable {
    private final WebViewDialog dialog;

    UpdateSessionTask(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AccountApi.fetchAccount(dialog.getContext(), null);
    }
}
