package com.c3733.sdk.core.helper;

/**
 * Produces one child view with its layout params. Implementations provide one of provide(),
 * create() or build(); each of the others falls back on it.
 */
public interface ViewItemProvider {

    default ViewItem provide() {
        ViewSpec spec = create();
        return spec == null || spec instanceof ViewItem ? (ViewItem) spec : new ViewItem(spec.view, spec.params);
    }

    default ViewSpec create() {
        return build();
    }

    default ViewSpec build() {
        return provide();
    }
}
