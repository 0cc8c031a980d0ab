/*
 * Supplies the step buttons' current value from the shared speed field of FloatSpeedView.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.ValueProvider;

/**
 * 速度值提供者
 */
final class SpeedProvider implements ValueProvider
{
    private FloatSpeedView view;

    SpeedProvider(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final float getValue()
    {
        return view.speed;
    }
}
