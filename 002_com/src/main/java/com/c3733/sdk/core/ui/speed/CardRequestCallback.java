/*
 * Callback for the card's report requests. Success is ignored, and failures pass straight to the
 * ApiCallback base handling.
 */
package com.c3733.sdk.core.ui.speed;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class CardRequestCallback extends ApiCallback {
    private ActionCardView card;

    CardRequestCallback(ActionCardView card) {
        this.card = card;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
    }
}
