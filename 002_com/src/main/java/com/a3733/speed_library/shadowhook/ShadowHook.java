/*
 * Starts the native hook engine once per process and caches its result code; SpeedSdk treats any
 * non-zero code as failure. Later calls return the cached code whatever config they pass, and a
 * null config falls back to builder defaults.
 */
package com.a3733.speed_library.shadowhook;

public final class ShadowHook {

    private static boolean initialized;
    private static int initResult;

    static {
        initialized = false;
        initResult = 2;
    }

    /**
     * Default listener copied into every new builder; it is null, so timing is reported only when
     * a config is given a listener through its setter.
     */
    static final ShadowHookCallback listener = null;
    static final int defaultMode = ShadowHookMode.SHARED.getValue();


    /* Shadowhook 初始化 */
    public static synchronized int initialize(ShadowHookConfig config) {
        if (initialized) return initResult;
        initialized = true;

        final long t1 = System.currentTimeMillis();

        if (null == config) config = new ShadowHookConfigBuilder().build();
        try {
            initResult = nativeInit(config.getMode(), config.isDebuggable());
        } catch (Throwable e) {
            // 101 marks a failure on the Java side, such as an UnsatisfiedLinkError when the
            // native method is not bound.
            initResult = 101;
        }

        // Configs from ShadowHookConfigBuilder always have recording off, so this step runs only
        // for configs whose flag was set directly.
        if (config.isRecordable()) {
            try { nativeSetRecordable(config.isRecordable()); } catch (Throwable e) {
                initResult = 101;
            }
        }

        final long t2 = System.currentTimeMillis();
        // The config's listener gets the start and end times of initialisation; there is no request.
        if (config.getListener() != null) config.getListener().onTiming(null, t1, t2);
        return initResult;
    }

    private static native int nativeInit(int mode, boolean debug);
    private static native void nativeSetRecordable(boolean recordable);
}
