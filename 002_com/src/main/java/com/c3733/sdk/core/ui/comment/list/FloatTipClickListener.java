/*
 * Creates the owner's ConfirmDialog on first use and keeps it in owner.floatView, so later taps on
 * any thumbnail in that row reuse it. The dialog's confirm label depends on whether the package
 * named by PushConfig is installed, and confirming runs FloatTipCallback.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.PushConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;

/**
 * Handles thumbnail taps. When AuthState reports restricted, it passes the tip text to
 * com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast instead of opening the dialog. Fast repeat taps are
 * ignored.
 */
final class FloatTipClickListener implements View.OnClickListener {

    final CommentItemView owner;

    FloatTipClickListener(CommentItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.isFastClick()) {
            // The dialog is created even on the restricted path, where it is not shown, so a later
            // tap can still use it.
            if (owner.floatView == null) {
                owner.floatView = new ConfirmDialog(owner.getContext());
            }
            boolean installed = AppUtils.isPackageInstalled(GameSDK.defaultSDK().getContext(), PushConfig.getTargetPackage());
            if (AuthState.isRestricted()) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.imageUploadUnsupported);
            } else {
                // Installed packages get the "go open" label and others "go download";
                // LocaleStrings.ok labels the other button.
                owner.floatView.show(LocaleStrings.imageUploadUnsupported, installed ? LocaleStrings.goOpen : LocaleStrings.goDownload, LocaleStrings.ok, new FloatTipCallback(this));
            }

        }
    }
}
