/*
 * Supplies ScrollImageView's current value, read before each step and limit check.
 */
package com.c3733.sdk.core.widget;

public interface ValueProvider
{
    float getValue();
}
