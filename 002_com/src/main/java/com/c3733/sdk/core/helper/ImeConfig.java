package com.c3733.sdk.core.helper;

/**
 * Whether text fields ask the keyboard not to open its full-screen edit box (IME_FLAG_NO_EXTRACT_UI,
 * IME_FLAG_NO_FULLSCREEN), which would cover a landscape game. One setting; the other IME flag
 * classes read it.
 */
public class ImeConfig {
    public static boolean noExtractUi = true;
    public static boolean imeOptionsEnabled = noExtractUi;
    public static boolean noFullscreen = noExtractUi;
}
