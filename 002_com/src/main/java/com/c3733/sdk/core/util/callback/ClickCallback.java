package com.c3733.sdk.core.util.callback;

/**
 * Receives the value a view reports (a picked item, a changed state).
 *
 * @param <T> the value's type
 */
public interface ClickCallback<T> {

    void onValueChanged(T value);
}
