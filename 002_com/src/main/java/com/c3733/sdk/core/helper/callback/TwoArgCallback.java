package com.c3733.sdk.core.helper.callback;

/**
 * Receives two values (a name and a link, an index and an item). call() hands on to onResult().
 */
public interface TwoArgCallback<A, B> {

    default void call(A first, B second) {
        onResult(first, second);
    }

    default void onResult(A first, B second) {
    }
}
