package com.c3733.sdk.core.view;

import android.content.Context;

/**
 * ui.BaseView under this package's name.
 *
 * @param <T> type of the constructor arguments
 */
public abstract class BaseView<T> extends com.c3733.sdk.core.ui.BaseView<T> {

    public BaseView(Context context) {
        super(context);
    }

    @SafeVarargs
    public BaseView(Context context, T... args) {
        super(context, args);
    }
}
