/*
 * Handles the outcomes of a receiveCard request. A successful reply stores the returned code in
 * the card, redraws the adapter and calls the listener's onRefresh. A -10 reply that carries a
 * message opens a ConfirmDialog with this object as its listener. onConfirm then either opens the
 * SVIP web dialog or passes the SVIP URL to the row's callback. Every other message is shown as a
 * toast.
 */
package com.c3733.sdk.core.ui.cardlist;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.UserManager;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

/**
 * Handles the reply to CardAdapter.onReceiveClick. It also listens to the confirm dialog that a -10
 * reply opens.
 */
class CardPassCallback extends ApiCallback implements ConfirmListener {

    /**
     * The card whose giftCode and cardPass are overwritten when the request succeeds.
     */
    private CardInfo card;
    final CardAdapter adapter;
    /**
     * May be null; onConfirm checks it before handing over the URL.
     */
    final ClickCallback callback;

    CardPassCallback(CardAdapter adapter, CardInfo card, ClickCallback callback) {
        this.adapter = adapter;
        this.card = card;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        CacheStore.getInstance();
        // In SVIP mode, a user without SVIP is sent to the SVIP web dialog. In every other case,
        // including an SVIP user, the URL goes to callback when one is set.
        if (CacheStore.isSvipMode() && !UserManager.getInstance().isSvip()) {
            Navigator.openWebDialog(this.adapter.context, "Svip", AccountHelper.getSvipUrl(), null);
        } else if (this.callback != null) {
            this.callback.onCallback(AccountHelper.getSvipUrl());
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void onFailure(int code, String message) {
        // Every outcome dismisses the loading dialog that onReceiveClick showed.
        LoadingDialog.dismiss();
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(message)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
        }

    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        String message = response.getMessage();
        if (response.isSuccess()) {
            try {
                // giftCode and cardPass both get the returned value, so the card counts as
                // received when its row is bound again. An exception here is logged, and the toast
                // below still shows the reply's message.
                this.card.giftCode = this.card.cardPass = response.getString("cardpass");
                this.adapter.notifyDataSetChanged();
                if (this.adapter.listener != null) {
                    this.adapter.listener.onRefresh();
                }
            } catch (Exception e) {
                Logger.log(e);
            }

            if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(message)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
            }
        } else if (response.getCode() == -10 && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(message)) {
            // code -10 asks the user to confirm before going on
            (new ConfirmDialog(this.adapter.context)).showConfirm(message, LocaleStrings.confirm, LocaleStrings.cancel, this);
        } else if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(message)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
        }

    }
}
