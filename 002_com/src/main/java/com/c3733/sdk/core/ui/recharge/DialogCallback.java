/*
 * Passed to the payment-password page. When that page completes, it shows the loading dialog and
 * reloads the rows.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.ui.bind.CompleteListener;

final class DialogCallback implements CompleteListener {

    private RechargeView page;

    DialogCallback(RechargeView page) {
        this.page = page;
    }

    @Override
    public void onComplete() {
        // Shown here because refreshData shows it only while needsRefresh is set. LoadCallback
        // dismisses it only on a successful response.
        LoadingDialog.show();
        page.refreshData();
    }
}
