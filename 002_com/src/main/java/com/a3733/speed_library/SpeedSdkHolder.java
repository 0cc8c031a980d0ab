/*
 * Holds the one SpeedSdk, created when getInstance first touches this class.
 */
package com.a3733.speed_library;

final class SpeedSdkHolder {
    static final SpeedSdk instance = new SpeedSdk();
}
