package com.c3733.sdk.core.helper;

/**
 * Supplies one child view with its params for LayoutBuilder.
 */
public interface ViewItemProvider extends ViewFactory {

    ViewItem provide();

    @Override
    default ViewSpec create() {
        return provide();
    }
}
