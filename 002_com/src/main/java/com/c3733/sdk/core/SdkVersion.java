package com.c3733.sdk.core;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.utils.SDKUtil;

/**
 * Version of the core: the "properties" of core.jar when the core was loaded from it, else the
 * built-in version.
 */
public final class SdkVersion {

    private static Version version;

    private SdkVersion() {
    }

    public static Version current() {
        if (version == null) {
            Version v = GameSDK.defaultSDK().getContext() == null ? null : SDKUtil.getCoreLibVersion(GameSDK.defaultSDK().getContext());
            version = v != null ? v : SDKUtil.getBaseVersion();
        }
        return version;
    }

    public static Version getInfo() {
        return current();
    }
}
