package com.c3733.sdk.core.helper;

/**
 * Produces one child view with its layout params. Implementations provide either create() or
 * build(); each falls back on the other.
 */
public interface ViewFactory {

    default ViewSpec create() {
        return build();
    }

    default ViewSpec build() {
        return create();
    }
}
