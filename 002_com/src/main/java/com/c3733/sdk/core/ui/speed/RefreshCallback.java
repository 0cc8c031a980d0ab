/*
 * Single-method callback used to signal that the permission state should be refreshed.
 */
package com.c3733.sdk.core.ui.speed;

public interface RefreshCallback
{
    void onRefresh();
}
