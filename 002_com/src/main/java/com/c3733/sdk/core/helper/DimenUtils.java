package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversion. Layouts are drawn on a 750 px wide design: scale(n) maps n design
 * pixels onto the short side of the screen; dp2px/dpToPx/sp convert density units.
 * An instance is also one entry of a selectable list (id, name, code, label).
 */
public final class DimenUtils {

    public String id;
    public String name;
    public String code;
    public String label;

    public DimenUtils() {
    }

    /** The Activity that holds a view, or null once it has none. */
    public static Context getOwner(android.view.View host) {
        return host == null ? null : host.getContext();
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** n design pixels (750 wide) in screen pixels; at least 1 for a positive n. */
    public static int scale(float n) {
        if (n <= 0) {
            return 0;
        }
        DisplayMetrics dm = metrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int value = (int) (shortSide * (n / 750f));
        return value <= 0 ? 1 : value;
    }

    public static int scaleSize(float n) {
        return scale(n);
    }

    public static int scaledSize(float n) {
        return scale(n);
    }

    public static int px(float n) {
        return scale(n);
    }

    public static int toPx(float n) {
        return scale(n);
    }

    public static float toPxF(float n) {
        return scale(n);
    }

    public static int dp(float n) {
        return scale(n);
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int pxFromFloat(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static float dpFloat(float dp) {
        return dp * metrics().density;
    }

    public static int sp(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp(sp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity == null ? getScreenWidth() : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity == null ? getScreenHeight() : activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : getStatusBarHeight();
    }

    /** Dialogs take 620 of the 750 design pixels. */
    public static int getMaxDialogWidth() {
        return scale(620);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = metrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    public static boolean isLandscape() {
        return !isPortrait();
    }

    /** A screen whose short side is at least 600 dp. */
    public static boolean isTablet() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600;
    }

    /** Panels fill the whole width in portrait on phones. */
    public static boolean isFullWidth() {
        return isPortrait() && !isTablet();
    }

    public static float distance(PointF a, PointF b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float getDistance(PointF a, PointF b) {
        return distance(a, b);
    }
}
