/*
 * Handles the buttons of the dialog UpdateCheckCallback shows when init returns code -100. Confirm
 * starts the in-app updater in the embedded mode reported by CacheStore. Otherwise it opens the
 * game's detail page, or the home page when no package name came back, then dismisses the dialog
 * and exits. Cancel exits when the update is forced; otherwise it dismisses the dialog and
 * continues init with the saved response and the owner's next callback.
 */
package com.c3733.sdk.core.net;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.UpdateHelper;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.utils.SDKUtil;

final class ForceUpdateListener implements ConfirmListener {
    private UpdateCheckCallback owner;
    private String packageName;
    private ConfirmDialog dialog;
    private boolean force;
    private ApiResponse info;

    ForceUpdateListener(UpdateCheckCallback owner, String packageName, ConfirmDialog dialog, boolean force, ApiResponse info) {
        this.owner = owner;
        this.packageName = packageName;
        this.dialog = dialog;
        this.force = force;
        this.info = info;
    }

    @Override
    public final void onConfirm() {
        if (CacheStore.getInstance().isEmbedded()) {
            UpdateHelper.start();
        } else {
            if (ShadowHookConfig.isNullOrEmpty(packageName)) {
                Navigator.openHomePage();
            } else {
                Navigator.openGameDetail(GameSDK.defaultSDK().getContext(), packageName, 0);
            }

            dialog.dismiss();
            Navigator.exit();
        }
    }

    @Override
    public final void onCancel() {
        if (force) {
            // In embedded mode the dialog is left open when exiting.
            if (!CacheStore.getInstance().isEmbedded()) {
                dialog.dismiss();
            }
            Navigator.exit();
        } else {
            dialog.dismiss();
            try {
                // If continuing init throws, the error goes to the owner's next callback or, when
                // there is none, to CoreApi and SDKUtil as an init failure.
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
