/*
 * Click handler for the sign-in action: for a logged-in user with verification info it shows a
 * loading dialog and sends the sign-in request, which SignInResultCallback handles; otherwise it
 * prompts for real-name verification.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.TipDialog;

final class SignInClickListener implements View.OnClickListener {
    final GiftPanelView panel;

    SignInClickListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // With no logged-in user the click is ignored and no dialog appears.
        if (CoreApi.isLogin()) {
            UserInfo info = CoreApi.getUserInfo();
            // Verification counts as present when authInfo is set or authStatus is non-zero; a
            // null UserInfo leads to the prompt.
            if (info != null && (info.authInfo != null || info.authStatus != 0)) {
                LoadingDialog.show();
                AccountApi.signIn(new SignInResultCallback(this));
            } else {
                TipDialog tip = new TipDialog(panel.getContext());
                tip.showDialog(LocaleStrings.tip, LocaleStrings.realNameVerificationRequired, LocaleStrings.goVerify, null, null);
            }
        }
    }

    
}
