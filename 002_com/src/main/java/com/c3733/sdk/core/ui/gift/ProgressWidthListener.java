/*
 * Receives the measured progress width and resizes the sign-in body to a width proportional to
 * signedCount over totalDays.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.FrameLayout;

import com.c3733.sdk.core.helper.SizeParams;
import com.c3733.sdk.core.widget.ProgressListener;

final class ProgressWidthListener implements ProgressListener {
    private SignBodyBuilder body;
    private FrameLayout layout;

    ProgressWidthListener(SignBodyBuilder body, FrameLayout layout) {
        this.body = body;
        this.layout = layout;
    }

    @Override
    public final void onMeasured(int progressWidth) {
        SizeParams param = new SizeParams();
        // The float casts avoid integer division. For example, 3 / 7 as ints is 0, but 700 px ×
        // (3f / 7f) gives 300.
        param.width = (int) (progressWidth * ((float) body.builder.row.panel.signedCount
                / (float) body.builder.row.panel.totalDays));
        // A new SizeParams replaces the layout's existing params, and only its width is set here.
        layout.setLayoutParams(param);
    }
}
