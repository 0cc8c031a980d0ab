/*
 * Builds the help page address from AppConfig's current base URL on every call; helpUrl is an
 * alias.
 */
package com.c3733.sdk.core.net;

/**
 * 网页地址
 */
public final class ApiUrls {

    public static String getHelpUrl() {
        return AppConfig.getInstance().getBaseUrl() + "float/help/index.html";
    }

    public static String helpUrl() {
        return getHelpUrl();
    }
}
