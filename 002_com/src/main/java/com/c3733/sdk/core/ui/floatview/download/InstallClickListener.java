/*
 * Action listener for the dialog opened by showDownloadDialog. In the FAILED state it restarts
 * from its URL. Otherwise it closes the dialog and moves progress to the floating bubble, creating
 * and attaching the bubble on first use. Taps on the bubble then go to an ApkClickListener with
 * the same URL.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.view.View;

final class InstallClickListener implements View.OnClickListener {

    private Context context;
    private String downloadUrl;
    private FloatDownloadController controller;

    InstallClickListener(FloatDownloadController controller, Context context,String downloadUrl) {
        this.controller = controller;
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(View v) {
        if (controller.downloadState == FloatDownloadController.STATE_FAILED) {
            controller.startDownload(downloadUrl);
        } else {
            // Relies on controller.dialog being set; it is non-null while this dialog is showing.
            controller.dialog.dismissDialog();

            if (controller.floatView == null) {
                controller.floatView = new FloatView(context);
                controller.floatView.attachToWindow();
            }

            controller.listener = controller.floatView;
            // A new listener replaces the previous one each time, so the bubble's taps follow this
            // URL.
            controller.floatView.setOnClickListener(new ApkClickListener(controller, context, downloadUrl));
            controller.floatView.showView();

            // Pushes the current state so FINISHED or FAILED show at once; percentages arrive with
            // the next download callback.
            controller.updateProgress(0, 0);
        }
    }

}
