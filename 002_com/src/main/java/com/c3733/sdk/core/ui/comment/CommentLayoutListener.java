package com.c3733.sdk.core.ui.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.c3733.sdk.core.helper.DimenUtils;

final class CommentLayoutListener implements View.OnLayoutChangeListener {

    private CommentInputDialog dialog;

    CommentLayoutListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        dialog.root.getGlobalVisibleRect(r);
        // The dialog's context must be an Activity, or this cast throws.
        int screenHeight = DimenUtils.getScreenHeight((Activity) dialog.getContext());
        int offset = screenHeight - r.bottom;
        // The popup closes only when the offset drops from positive to zero or below, for example
        // 840 then 0. An initial 0 never closes it.
        if (offset <= 0 && dialog.keyboardHeight > 0) {
            dialog.popup.dismiss();
        }
        dialog.keyboardHeight = offset;
    }
}
