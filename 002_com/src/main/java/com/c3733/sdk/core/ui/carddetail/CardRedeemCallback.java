/*
 * Handles the reply to CardDetailView.redeemCard. A successful reply becomes a new CardInfo that
 * is passed to setCard; an unsuccessful reply shows its message as a toast.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class CardRedeemCallback extends ApiCallback {
    private CardDetailView owner;

    CardRedeemCallback(CardDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String message) {
        // requesting is cleared on every path, so the owner's next redeemCard call is never
        // blocked by a finished request.
        owner.requesting = false;
        if (!TextUtils.isEmpty(message)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
        }
        LoadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        owner.requesting = false;
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            CardInfo bean = new CardInfo(response.getData());
            owner.setCard(bean);
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
        }

    }
}
