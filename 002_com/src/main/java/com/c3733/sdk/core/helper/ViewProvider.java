package com.c3733.sdk.core.helper;

/**
 * Supplies one child view with its params.
 */
public interface ViewProvider {

    ChildEntry provide();
}
