/*
 * Handles taps on the ad image. When the bound entity has an action, the tap sets the download
 * controller's pending flag, hands the action to Navigator and closes the dialog. With a null
 * action, a tap does nothing.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

import com.c3733.sdk.core.bean.PopAdEntity;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.ui.floatview.download.FloatDownloadController;

final class ActionClickListener implements View.OnClickListener {

    private FloatAdView dialog;
    private PopAdEntity info;

    ActionClickListener(FloatAdView dialog, PopAdEntity info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (info.action != null) {
            FloatDownloadController.getInstance().setPendingFlag(true);
            Navigator.openAction(dialog.getContext(), info.action, true);
            // dialog.dialog is the AlertDialog field that showDialog sets, so this needs the view
            // to have been shown first.
            dialog.dialog.dismiss();
        }
    }

}
