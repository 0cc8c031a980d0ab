package com.c3733.sdk.core.network.image;

/**
 * Settings shared by every ImageLoader: the memory cache and the debug flag.
 */
public class ImageConfig {
    public static ImageCache cache;
    public static boolean debug;
}
