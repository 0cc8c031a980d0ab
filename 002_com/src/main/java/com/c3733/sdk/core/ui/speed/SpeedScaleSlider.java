/*
 * Maps slider positions to speed factors in tenths and stores the chosen factor in AuthState as
 * text.
 */
package com.c3733.sdk.core.ui.speed;

import android.content.Context;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;

public final class SpeedScaleSlider extends ValueSlider
{

    public SpeedScaleSlider(Context context)
    {
        super( context );
    }

    @Override
    protected final float toValue(int index)
    {
        // Index 0 gives 0.1 and index 9 gives 1.0.
        return ( index + 1 ) / 10f;
    }

    @Override
    protected final void saveValue(float value)
    {
        AuthState.setSpeedValue( String.valueOf( value ) );
    }

    @Override
    protected final int toIndex(float value)
    {
        // Negative values are treated as 0.1, that is index 0; a value of 0.5 maps to index 4.
        if( value < 0 )
        {
            value = 0.1f;
        }
        return (int)( value * 10 - 1 );
    }

    @Override
    protected final String getIconName()
    {
        return "ic_speed_sign_down";
    }

    @Override
    protected final String getTitle()
    {
        // The title is the stored string itself, as written by saveValue.
        return AuthState.getSpeedValue();
    }

    @Override
    protected final int getMaxIndex()
    {
        // Positions 0 to 9 (0.1 to 1.0) in the extended range, otherwise 0 to 1 (0.1 to 0.2).
        return SpeedConfig.getInstance().isExtendedRange() ? 9 : 1;
    }

}
