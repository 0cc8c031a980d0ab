/*
 * Commits a settled step value: it sets the SpeedConfig speed and stores it in AuthState, values
 * of 1.0 and above as speed-up with type 0 and lower ones as slow-down with type 1, which
 * updateSpeed reads back.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.widget.OnValueSettledListener;

/**
 * 速度值完成监听器
 */
final class SpeedValueListener implements OnValueSettledListener
{
    private FloatSpeedView view;

    SpeedValueListener(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final void onValueSettled(final float value)
    {
        SpeedConfig.getInstance().setSpeed(value);
        if (value >= 1.0f)
        {
            AuthState.setSpeedMultiple(String.valueOf(value));
            AuthState.setSpeedMode(0);
        }
        else
        {
            AuthState.setSpeedValue(String.valueOf(value));
            AuthState.setSpeedMode(1);
        }
    }
}
