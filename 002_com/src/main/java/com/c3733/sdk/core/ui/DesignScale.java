package com.c3733.sdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * What BaseView and BaseView2 share beside their layout: sizes of the 750 px wide design (getPixelWith750 and
 * its short names) scaled to the screen's short side, images by name, the sign-in check and the Activity.
 */
public interface DesignScale {

    Resources getResources();

    Context getContext();

    void setPadding(int left, int top, int right, int bottom);

    /** True (and a "sign in first" toast) while no user is signed in, so the action must stop. */
    default boolean checkLogin() {
        if (CoreApi.isLogin()) {
            return false;
        }
        ShadowHookConfig.showToast(LocaleStrings.loginFirst);
        return true;
    }

    /** A named image from the SDK's resources. */
    default Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(name);
    }

    /** n pixels of the 750 px wide design on this screen. */
    default int getPixelWith750(float n) {
        return scaleTo(n, 750f);
    }

    /** n pixels of a 720 px wide design on this screen. */
    default int getPixelWith720(float n) {
        return scaleTo(n, 720f);
    }

    private int scaleTo(float n, float designWidth) {
        if (n <= 0) {
            return 0;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int value = (int) (Math.min(dm.widthPixels, dm.heightPixels) * (n / designWidth));
        return value <= 0 ? 1 : value;
    }

    /** A fractional number of design pixels, in screen pixels. */
    default int getPixelWith750Float(float n) {
        return scaleTo(n, 750f);
    }

    default int dpF(float n) {
        return scaleTo(n, 750f);
    }

    default int getPixel(float n) {
        return scaleTo(n, 750f);
    }

    default int scaled(float n) {
        return scaleTo(n, 750f);
    }

    default int getScaledPixel(float n) {
        return scaleTo(n, 750f);
    }

    default int scale750(float n) {
        return getPixelWith750(n);
    }

    default int scalePixels(float n) {
        return getPixelWith750(n);
    }

    default int dimen(float n) {
        return getPixelWith750(n);
    }

    default int toPx(float n) {
        return getPixelWith750(n);
    }

    default int px(float n) {
        return getPixelWith750(n);
    }

    default int scale(float n) {
        return getPixelWith750(n);
    }

    default int scalePx(float n) {
        return getPixelWith750(n);
    }

    default int scaleSize(float n) {
        return getPixelWith750(n);
    }

    default int dp(float n) {
        return getPixelWith750(n);
    }

    default int dip(float n) {
        return getPixelWith750(n);
    }

    /** Density-independent pixels in screen pixels. */
    default int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same padding, in pixels, on all four sides. */
    default void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /** The same design spacing on all four sides. */
    default void applySpacing(int n) {
        int p = getPixelWith750(n);
        setPadding(p, p, p, p);
    }

    /** A named image from the SDK's resources. */
    default Drawable loadDrawable(Context context, String name) {
        return ResourceUtil.getDrawable(name);
    }

    /** The Activity this view was created in, or null. */
    default Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
