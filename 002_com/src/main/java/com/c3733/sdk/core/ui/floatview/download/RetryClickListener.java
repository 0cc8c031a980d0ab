/*
 * Action listener for the dialog opened by showProgressDialog. It works like InstallClickListener
 * but uses the default URL: in the FAILED state it retries through downloadLatest. Otherwise it
 * closes the dialog and moves progress to the bubble, attached on first use, whose taps go to a
 * FloatClickListener.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private Context context;
    private FloatDownloadController controller;


    RetryClickListener(FloatDownloadController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (controller.downloadState == FloatDownloadController.STATE_FAILED) {
            controller.downloadLatest(context);
        } else {
            // Relies on controller.dialog being set, as it is while this dialog is showing.
            controller.dialog.dismissDialog();

            if (controller.floatView == null) {
                controller.floatView = new FloatView(context);
                controller.floatView.attachToWindow();
            }

            controller.listener = controller.floatView;
            controller.floatView.setOnClickListener(new FloatClickListener(controller, context));
            controller.floatView.showView();

            // Shows FINISHED or FAILED at once; progress shows on the next download callback.
            controller.updateProgress(0, 0);
        }
    }
}
