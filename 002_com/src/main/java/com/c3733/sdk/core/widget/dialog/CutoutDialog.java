/*
 * An AlertDialog whose show() lets the window extend into short-edge display cutouts on API 28 and
 * later when CutoutUtils reports a cutout. It keeps the window not focusable while it is first
 * shown and calls CutoutUtils.adaptWindow before focus is allowed again.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.c3733.sdk.core.helper.CutoutUtils;

public final class CutoutDialog extends AlertDialog {

    public CutoutDialog(Context context) {
        super(context);
    }

    public static void applyWindowFlags(Window window) {
        if (window == null){
            return;
        }
        // Passing FLAG_NOT_FOCUSABLE as both value and mask turns that flag on and leaves every
        // other window flag unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    @Override
    public final void show() {
        if (Build.VERSION.SDK_INT >= 28){
            boolean hasCutoutPhone = CutoutUtils.hasCutout();
            if (hasCutoutPhone) {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                }
            }
        }
        Window window = getWindow();
        if (window !=  null){
            applyWindowFlags(window);
            super.show();
            CutoutUtils.adaptWindow(window);
            if (window != null){
                // Focusability is restored only after adaptWindow has run, so inputs in the dialog
                // can take focus.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }else {
            super.show();
        }
    }
}
