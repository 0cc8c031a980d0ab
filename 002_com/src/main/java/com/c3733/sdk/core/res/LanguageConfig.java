package com.c3733.sdk.core.res;

/**
 * The language last passed to LocaleStrings.setLanguage: 0 simplified Chinese, 1 traditional.
 */
public final class LanguageConfig {
    public static int language;
}
