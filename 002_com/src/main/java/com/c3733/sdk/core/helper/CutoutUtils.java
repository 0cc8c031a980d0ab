package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.c3733.sdk.GameSDK;

/**
 * The display cutout (notch) of the game's screen, from the game Activity's window (API 28+).
 */
public class CutoutUtils {

    private static DisplayCutout cutout() {
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasCutout() {
        return cutout() != null;
    }

    /**
     * Depth of the cutout at the screen edge it sits on, in pixels; 0 without one.
     */
    public static int getCutoutHeight() {
        DisplayCutout c = cutout();
        if (c == null) {
            return 0;
        }
        return Math.max(Math.max(c.getSafeInsetTop(), c.getSafeInsetBottom()),
                Math.max(c.getSafeInsetLeft(), c.getSafeInsetRight()));
    }

    /**
     * Lets the window draw into the cutout area.
     */
    public static void adaptWindow(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
