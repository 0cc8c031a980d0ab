/*
 * Hosts a subclass-built content view in a CutoutDialog, scaling sizes from a 750-unit design
 * width onto the screen's short side. The constructor measures the display and sets the default
 * width to scalePixels(620) and the height to wrap content. It then asks the subclass for its
 * content. showDialog builds the dialog once and afterwards only re-shows it.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialogView extends FrameLayout {
    private Context context;

    private boolean cancelable = true;

    private Dialog dialog;

    private boolean landscape;

    private boolean neverAttached = true;

    private int shortSide;

    private int longSide;

    private DisplayMetrics displayMetrics;

    private int width;

    private int height;

    /**
     * createContentView is called from inside this base constructor. A subclass's own field
     * initializers and constructor body have therefore not run yet when it builds its view.
     */
    public BaseDialogView(Context context) {
        super(context);
        this.context = context;
        displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Short and long sides are taken regardless of orientation, so scaling gives the same
        // result in portrait and landscape.
        shortSide = heightPixels > widthPixels ? widthPixels : heightPixels;
        longSide = heightPixels < widthPixels ? widthPixels : heightPixels;

        landscape = widthPixels > heightPixels;
        width = scalePixels(620);
        height = LayoutParams.WRAP_CONTENT;

        View view = createContentView(context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Content without layout params is added at full width and wrap-content height; otherwise
        // its own params are kept.
        if (layoutParams == null) {
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            addView(view, layoutParams);
        }
    }

    protected abstract View createContentView(Context context);

    @Override
    protected void onAttachedToWindow() {
        neverAttached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        landscape = getContext().getResources().getDisplayMetrics().widthPixels > getContext().getResources().getDisplayMetrics().heightPixels;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * show the dialog
     */
    public final void showDialog() {
        if (null == dialog) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(null);
            dialog.show();
            // The content is set after show() because AlertDialog installs its own layout during
            // the first show and would replace anything set earlier. width and height are read
            // only here, so setWidth must be called before the first showDialog.
            dialog.setContentView(this, new FrameLayout.LayoutParams(width, height));
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve inputs in the dialog.
            // Pan mode shifts the window instead of resizing it.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(null);
        } else {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int scalePixels(int width_pixels) {
        if (width_pixels <= 0) {
            return 0;
        } else if (shortSide == 750) {
            return width_pixels;
        } else {
            // Scales by shortSide/750 and truncates. With a 1080-pixel short side, 620 gives
            // (int)(1080 * 0.82667) = 892. A positive input that truncates to 0 returns 1 instead.
            int temp = (int) (shortSide * (width_pixels / 750f));
            if (temp <= 0) {
                return 1;
            }
            return temp;
        }
    }

    public final void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
