/*
 * Receives toggle changes from SpeedToggleView: 0 for speed up, 1 for speed down.
 */
package com.c3733.sdk.core.ui.speed;

public interface SpeedModeListener {
    void onModeChanged(int mode);
}
