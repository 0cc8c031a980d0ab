package com.c3733.sdk.core.helper;

/**
 * Setting of the saved-account text codec (ShadowHookConfig.encode/decodeCustomText): where in
 * the key characters the codec starts.
 */
public class CodecConfig {
    public static int keyOffset = 0;
}
