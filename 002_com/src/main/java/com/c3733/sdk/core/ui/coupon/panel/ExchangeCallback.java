/*
 * Receives the coupon-exchange reply and always dismisses the loading dialog first. On failure it
 * toasts the error. On success it reloads the panel's current page and shows a message dialog;
 * confirming that dialog routes back through onAction and closes the panel.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.dialog.MessageDialog2;

class ExchangeCallback extends ApiCallback implements ItemCallback {

    /**
     * Reaches the CouponView through the click listener that started the request.
     */
    final CouponExchangeClickListener parent;

    ExchangeCallback(CouponExchangeClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onAction() {
        // Confirming the result closes the floating panel.
        parent.page.close();
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        // Null or empty messages are not shown as a toast.
        if (!ShadowHookConfig.isNullOrEmpty(message)) {
            ShadowHookConfig.showToast(message);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            // The reload starts before the dialog opens, so the list refreshes whether or not the
            // user confirms.
            parent.page.loadPage(parent.page.pageIndex);

            // The format's single argument is the response's "getCount" string.
            // The dialog's own confirm button reads LocaleStrings.gotIt.
            new MessageDialog2(parent.page.getContext())
                    .setContent(null, String.format(LocaleStrings.vouchersClaimed,
                            response.getString("getCount")), this)
                    .show();
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
