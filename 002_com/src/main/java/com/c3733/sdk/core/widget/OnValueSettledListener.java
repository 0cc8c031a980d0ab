/*
 * Told the provider's current value when a ScrollImageView press ends.
 */
package com.c3733.sdk.core.widget;

public interface OnValueSettledListener
{
    void onValueSettled(float value);
}
