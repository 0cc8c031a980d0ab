package com.c3733.sdk.core.support.v4.content;

/**
 * The SDK's file provider (authority "<package>.3733fileProvider"): androidx's FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
