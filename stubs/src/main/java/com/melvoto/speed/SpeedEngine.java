package com.melvoto.speed;

/**
 * Stand-in for the native speed engine libYy3733Speed.so (the natives of SpeedTool, SpeedSdk and
 * ShadowHook), which can't be had. It does not change the game's clock: it keeps the speed factor
 * the engine would be given, so that the SDK's speed code runs without the library. SpeedSdk
 * falls back to it when the library file is absent.
 */
public final class SpeedEngine {
    private static float speed = 1.0f;

    private SpeedEngine() {
    }

    /** SpeedSdk's init(dir): the engine is ready once it has the library's directory. */
    public static boolean init(String dir) {
        return dir != null;
    }

    /** SpeedSdk.setSpeed: the factor the game's clock would run at. */
    public static synchronized void setSpeed(float multiplier) {
        speed = multiplier;
    }

    public static synchronized float getSpeed() {
        return speed;
    }
}
