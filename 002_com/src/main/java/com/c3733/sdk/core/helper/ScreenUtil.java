package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * The system navigation bar of the game's screen.
 */
public class ScreenUtil {

    /**
     * True when the real screen is larger than the app area, i.e. a navigation bar takes space.
     */
    public static boolean hasNavigationBar(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point app = new Point();
        display.getRealSize(real);
        display.getSize(app);
        return Math.max(0, Math.max(real.y - app.y, real.x - app.x));
    }
}
