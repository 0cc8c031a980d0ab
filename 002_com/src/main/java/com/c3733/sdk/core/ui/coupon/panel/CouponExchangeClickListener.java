/*
 * Handles the claim-coupons button. For a logged-in user with a bound account, it shows the
 * loading dialog and asks AccountApi to exchange coupons. ExchangeCallback handles the reply.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.View;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup.TipDialog;

final class CouponExchangeClickListener implements View.OnClickListener {

    final CouponView page;

    CouponExchangeClickListener(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // A tap while logged out does nothing.
        if (CoreApi.isLogin()) {
            UserInfo info = CoreApi.getUserInfo();
            // Missing user info or no bound phone counts as unbound: a tip is shown and no request is sent.
            if (info == null || (info.boundAccount == null && info.boundFlag == 0 && !info.phoneBound)) {
                new TipDialog(page.getContext())
                        .setContent(LocaleStrings.bindPhoneTitle,
                                LocaleStrings.bindPhoneFirst, "").show();
                return;
            }
            // ExchangeCallback dismisses this dialog on both success and failure.
            LoadingDialog.show();
            AccountApi.exchangeCoupon(new ExchangeCallback(this));
        }
    }
}
