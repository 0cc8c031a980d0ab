package com.c3733.sdk.core.helper.callback;

/**
 * Hands a value (a clicked item, a result, a changed state) back to its owner. Callers and owners
 * use several spellings; each one by default hands on to the next (onItemClick → onCallback →
 * onClick → onResult → onValueChanged), so the owner's override is reached.
 *
 * @param <T> the value's type
 */
public interface ClickCallback<T> {

    default void onItemClick(T value) {
        onCallback(value);
    }

    default void onCallback(T value) {
        onClick(value);
    }

    default void onClick(T value) {
        onResult(value);
    }

    default void onResult(T value) {
        onValueChanged(value);
    }

    default void onValueChanged(T value) {
    }
}
