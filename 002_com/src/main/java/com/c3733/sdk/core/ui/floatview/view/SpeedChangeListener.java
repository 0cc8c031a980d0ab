/*
 * Reacts to every step-button change: it stores the value as the view's speed, updates the label,
 * and greys out a button with 0xFFCECECE when the value equals the limit it steps toward, the max
 * for a forward button and the min for a backward one. Otherwise the button gets 0xFF21B98A.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.OnValueChangedListener;
import com.c3733.sdk.core.widget.ScrollDirection;
import com.c3733.sdk.core.widget.ScrollValue;

/**
 * 速度值变化监听器
 */
final class SpeedChangeListener implements OnValueChangedListener
{
    private FloatSpeedView view;

    SpeedChangeListener(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final void onValueChanged(final ScrollValue value)
    {
        view.speed = value.value;

        // Exactly 1.0 shows the normal text; above 1 uses the speed-up format and below 1 the
        // slow-down format, both filled with value.text.
        if (value.value == 1.0f)
        {
            view.label.setText(LocaleStrings.speedNormal);
        }
        else if (value.value > 1.0f)
        {
            view.label.setText(String.format(LocaleStrings.speedUp, value.text));
        }
        else
        {
            view.label.setText(String.format(LocaleStrings.speedDown, value.text));
        }

        // 到达上下限时置灰
        if (view.upButton.getDirection() == ScrollDirection.FORWARD && view.upButton.getMaxValue() == value.value || view.upButton.getDirection() == ScrollDirection.BACKWARD && view.upButton.getMinValue() == value.value)
        {
            view.upButton.setColorFilter(0xFFCECECE);
        }
        else
        {
            view.upButton.setColorFilter(0xFF21B98A);
        }

        // Limits are compared by exact float equality, and both buttons are re-coloured on every
        // change.
        if (view.downButton.getDirection() == ScrollDirection.FORWARD && view.downButton.getMaxValue() == value.value || view.downButton.getDirection() == ScrollDirection.BACKWARD && view.downButton.getMinValue() == value.value)
        {
            view.downButton.setColorFilter(0xFFCECECE);
        }
        else
        {
            view.downButton.setColorFilter(0xFF21B98A);
        }
    }
}
