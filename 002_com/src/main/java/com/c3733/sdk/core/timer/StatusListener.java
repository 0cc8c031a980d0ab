package com.c3733.sdk.core.timer;

/**
 * Receives the seconds left of the shared CountdownTimer; 0 means the countdown is over or idle.
 */
public interface StatusListener {
    void onTick(int remain);
}
