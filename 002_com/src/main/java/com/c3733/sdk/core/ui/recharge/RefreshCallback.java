/*
 * Given to the account and email bind pages opened by action 39. When such a page reports it is
 * done, the rows reload through refreshData.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.helper.callback.ItemCallback;

final class RefreshCallback implements ItemCallback {

    private RechargeView page;

    RefreshCallback(RechargeView page) {
        this.page = page;
    }

    @Override
    public void onDone() {
        page.refreshData();
    }
}
