/*
 * Handles the buttons of the update dialog shown for update_rule 1 or 2. Confirm in embedded mode
 * applies the init config and starts the in-app updater. Otherwise it opens the game detail page,
 * or the home page when no package name came back, dismisses the dialog and exits one second later
 * through DelayedDismissTask. Cancel exits under rule 1. Under rule 2 it dismisses the dialog and
 * continues init via AccountApi.handleInit with the owner's next callback.
 */
package com.c3733.sdk.core.net;

import android.os.Handler;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.UpdateHelper;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.utils.SDKUtil;

final class UpdateDialogListener implements ConfirmListener {
    private UpdateCheckCallback owner;
    private String packageName;
    private ConfirmDialog dialog;
    private int updateRule;
    private ApiResponse info;

    UpdateDialogListener(UpdateCheckCallback owner, String packageName, ConfirmDialog dialog, int updateRule, ApiResponse info) {
        this.owner = owner;
        this.packageName = packageName;
        this.dialog = dialog;
        this.updateRule = updateRule;
        this.info = info;
    }

    @Override
    public final void onConfirm() {
        if (CacheStore.getInstance().isEmbedded()) {
            // UpdateHelper reads the download link from the init config, not yet applied here.
            AuthState.initConfig(info);
            UpdateHelper.start();
        } else {
            if (ShadowHookConfig.isNullOrEmpty(packageName)) {
                Navigator.openHomePage();
            } else {
                Navigator.openGameDetail(GameSDK.defaultSDK().getContext(), packageName, 0);
            }

            dialog.dismiss();

            // new Handler() binds to the calling thread's Looper, so onConfirm must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedDismissTask(this), 1000);
        }
    }

    @Override
    public final void onCancel() {
        if (updateRule == 1) {
            // In embedded mode the game exits without dismissing the dialog.
            if (!CacheStore.getInstance().isEmbedded()) {
                dialog.dismiss();
            }
            Navigator.exit();
        } else {
            dialog.dismiss();
            try {
                AccountApi.handleInit(info, owner.next);
            } catch (Exception e) {
                Logger.error(e);
                if (owner.next != null) {
                    owner.next.onFailure(-1, LocaleStrings.initFailedText);
                } else {
                    CoreApi coreApi = CoreApi.getCoreApi();
                    if (coreApi != null) {
                        coreApi.initFailure();
                    }
                    SDKUtil.initFailure(LocaleStrings.initFailedText);
                }
            }
        }
    }
}
