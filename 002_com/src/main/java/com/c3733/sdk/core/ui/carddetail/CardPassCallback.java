/*
 * Handles the reply to a card-pass request for the CardDetailView it holds, and is also the
 * ConfirmListener that this object hands to a ConfirmDialog. On success, onSuccess stores the
 * returned "cardpass" on the owner's card, redraws it and marks it received. A code of -10 with a message opens the
 * confirm dialog, and any other message is shown as a toast. onConfirm either opens the
 * Svip page as its own screen or loads the Svip URL into whichever of the owner's containers
 * exist.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

class CardPassCallback extends ApiCallback implements ConfirmListener {
    final CardDetailView owner;

    CardPassCallback(CardDetailView cardDetailView) {
        this.owner = cardDetailView;
    }

    @Override
    public void onConfirm() {
        // When Svip is enabled in CacheStore and the current cloud-game user isn't Svip, the page
        // opens as a separate "Svip" screen and none of the containers is touched.
        String url = AccountHelper.getSvipUrl();
        String str = "";
        CacheStore.getInstance();
        if (CacheStore.isSvipEnabled() && !CloudGameManager.getInstance().isSvipUser()) {
            Navigator.openWebDialog(this.owner.getContext(), "Svip", url, null);
            return;
        }
        // The owner may have any mix of dialogPanel, dialogView and ownerSheet, so more than one
        // can load the same URL, with an empty second argument.
        if (this.owner.dialogPanel != null) {
            this.owner.dialogPanel.showOrUpdate(url, str);
        }
        if (this.owner.dialogView != null) {
            this.owner.dialogView.showPopup(url, str);
        }
        if (this.owner.ownerSheet != null) {
            this.owner.ownerSheet.openPage(url, str);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void onFailure(int code, String msg) {
        // The loading dialog is dismissed on both the failure and success paths.
        LoadingDialog.dismiss();
        if (!ShadowHookConfig.isNullOrEmpty(msg)) {
            ShadowHookConfig.showToast(msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        LoadingDialog.dismiss();
        String message = apiResponse.getMessage();
        if (apiResponse.isSuccess()) {
            try {
                // If getString throws, the catch only logs it, so the card, the view and the toast
                // are all skipped.
                this.owner.card.cardPass = apiResponse.getString("cardpass");
                // setCard and showCard both receive the same card object, which now carries the
                // new cardPass.
                this.owner.setCard(this.owner.card);
                this.owner.showCard(this.owner.card);
                this.owner.markReceived(this.owner.card);
                if (!ShadowHookConfig.isNullOrEmpty(message)) {
                    ShadowHookConfig.showToast(message);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        } else if (apiResponse.getCode() == -10 && !ShadowHookConfig.isNullOrEmpty(message)) {
            // The server asks the user to confirm before continuing.
            new ConfirmDialog(this.owner.getContext()).showConfirm(message, LocaleStrings.confirm, LocaleStrings.cancel, this);
        } else if (!ShadowHookConfig.isNullOrEmpty(message)) {
            ShadowHookConfig.showToast(message);
        }
    }
}
