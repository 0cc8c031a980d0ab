package com.c3733.sdk.core.helper;

/**
 * Produces one child view with its layout params (see ViewItemProvider).
 */
public interface ViewFactory extends ViewItemProvider {
}
