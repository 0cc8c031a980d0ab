/*
 * Gathers hook settings and builds a ShadowHookConfig, starting from ShadowHook's default SHARED
 * mode and its null listener.
 */
package com.a3733.speed_library.shadowhook;

public final class ShadowHookConfigBuilder {

    private ShadowHookCallback listener;
    private int mode;
    private boolean debuggable;
    private boolean recordable;

    public ShadowHookConfigBuilder() {
        listener = ShadowHook.listener;
        mode = ShadowHook.defaultMode;
        debuggable = false;
        recordable = false;
    }

    /**
     * Only the mode and listener are copied; debuggable and recordable are always set to false
     * here.
     */
    public final ShadowHookConfig build() {
        ShadowHookConfig config = new ShadowHookConfig();

        config.setListener(listener);
        config.setMode(mode);
        config.setDebuggable(false);
        config.setRecordable(false);

        return config;
    }

    /**
     * Only the mode can be changed; the builder is returned so calls can be chained.
     */
    public final ShadowHookConfigBuilder setMode(ShadowHookMode hookMode) {
        mode = hookMode.getValue();
        return this;
    }
}
