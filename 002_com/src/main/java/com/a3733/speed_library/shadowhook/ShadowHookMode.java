/*
 * The two hook modes; their int values, 0 and 1, go to nativeInit.
 */
package com.a3733.speed_library.shadowhook;

public enum ShadowHookMode {
    SHARED(0),
    UNIQUE(1);

    private final int value;

    ShadowHookMode(int value) {
        this.value = value;
    }

    final int getValue() {
        return this.value;
    }
}
