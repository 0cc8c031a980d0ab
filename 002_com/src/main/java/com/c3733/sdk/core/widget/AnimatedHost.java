package com.c3733.sdk.core.widget;

/**
 * The view whose animation a CosineInterpolator shapes.
 */
interface AnimatedHost {
}
