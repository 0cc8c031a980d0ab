/*
 * Int constants for ScrollImageView's step direction: FORWARD adds the step and BACKWARD subtracts
 * it.
 */
package com.c3733.sdk.core.widget;

public final class ScrollDirection
{

    public static final int FORWARD = 1;

    public static final int BACKWARD = 2;

    private static final int VALUES[] = {
        FORWARD, BACKWARD
    };

    protected ScrollDirection()
    {
    }
}
