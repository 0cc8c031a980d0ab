/*
 * Holds process-wide network settings as static fields; it cannot be instantiated.
 */
package com.c3733.sdk.core.net.http;

/**
 * 网络请求的公共设置
 */
public final class NetConfig {
    /**
     * 图片请求带上的 cookie
     */
    public static String cookie = "";

    private NetConfig() {
    }
}
