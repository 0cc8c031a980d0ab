/*
 * Handles the outcome of the sign-in request started by SignInClickListener, and both callbacks
 * dismiss the loading dialog that listener showed. A successful response reloads the gift list
 * from page 1 and opens a dialog reporting the claimed gifts; the dialog's confirm action
 * refreshes the first page again through the panel's presenter. Unsuccessful responses and
 * failures only surface their message as a toast.
 */
package com.c3733.sdk.core.ui.gift;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.dialog.MessageDialog2;

class SignInResultCallback extends ApiCallback implements ItemCallback {
    final SignInClickListener parentClick;

    SignInResultCallback(SignInClickListener parentClick) {
        this.parentClick = parentClick;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            // pageIndex is reset before load, so the reload starts from the first page rather than
            // from the next unloaded one.
            parentClick.panel.pageIndex = 1;
            parentClick.panel.load(parentClick.panel.pageIndex, false);
            MessageDialog2 dialog = new MessageDialog2(parentClick.panel.getContext());
            // The message is built from the "getCount" field of the response.
            // The dialog's own confirm button reads LocaleStrings.gotIt.
            dialog.setContent(null, String.format(LocaleStrings.giftsClaimed, response.getString("getCount")), this).show();
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        // Failure messages for which ShadowHookConfig.isNullOrEmpty(msg) holds are not shown.
        if (!ShadowHookConfig.isNullOrEmpty(msg)) {
            ShadowHookConfig.showToast(msg);
        }
    }

    @Override
    public void onConfirm() {
        parentClick.panel.presenter.refreshFirstPage();
    }
}
