/*
 * Converts between slider progress and a stored speed multiple, and saves the result as text in
 * AuthState. The step comes from supportsSpeedDown. With it, step 10 gives tenths over progress 0
 * to 190, which is 1.0 to 20.0. Without it, step 1 gives whole numbers over 0 to 19, which is 1 to
 * 20.
 */
package com.c3733.sdk.core.ui.speed;

import android.content.Context;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;

public final class SpeedSliderView extends BaseSpeedSliderView {
    @Override
    protected final void saveMultiple(float multiple) {
        // Stored as String.valueOf the float. For example, 2.5 becomes "2.5".
        AuthState.setSpeedMultiple(String.valueOf(multiple));
    }

    @Override
    protected final int getMaxProgress() {
        // Each maximum maps to 20.0: (190 + 10) / 10 and (19 + 1) / 1.
        return SpeedConfig.getInstance().supportsSpeedDown() ? 190 : 19;
    }

    @Override
    protected final float progressToMultiple(int progress) {
        int step = SpeedConfig.getInstance().supportsSpeedDown() ? 10 : 1;
        // Example: progress 15 with step 10 gives 25 / 10 = 2.5. Progress 0 always gives 1.
        return (float) (progress + step) / step;
    }

    @Override
    protected final int multipleToProgress(float multiple) {
        // -1 maps to 0, and values below 1 are clamped to 1. Example: 2.5 with step 10 gives 15;
        // rounding keeps stored tenths such as 1.3 on their own step.
        return multiple == -1 ? 0
                : Math.round(((multiple < 1 ? 1 : multiple) - 1) * (SpeedConfig.getInstance().supportsSpeedDown() ? 10 : 1));
    }

    @Override
    protected final String getCurrentMultiple() {
        return AuthState.getSpeedMultiple();
    }

    @Override
    protected final String getIconName() {
        return "ic_speed_sign_up";
    }

    public SpeedSliderView(Context context) {
        super(context);
    }
}
