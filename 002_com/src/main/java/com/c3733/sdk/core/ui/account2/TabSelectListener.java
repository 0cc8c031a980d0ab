/*
 * Select callback for PhoneLoginView that ticks the agreement box and then starts login, so login
 * runs with the agreement set.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.util.callback.SelectCallback;

final class TabSelectListener implements SelectCallback {

    private PhoneLoginView page;

    TabSelectListener(PhoneLoginView page) {
        this.page = page;
    }

    @Override
    public final void onSelected() {
        page.agreementCheck.setSelected(true);
        page.login();
    }
}
