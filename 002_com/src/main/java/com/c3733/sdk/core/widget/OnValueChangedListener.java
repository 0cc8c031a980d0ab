/*
 * Receives each new value ScrollImageView proposes, together with its step direction.
 */
package com.c3733.sdk.core.widget;

public interface OnValueChangedListener
{
    void onValueChanged(ScrollValue value);
}
