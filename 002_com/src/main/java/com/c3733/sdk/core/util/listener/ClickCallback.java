package com.c3733.sdk.core.util.listener;

/**
 * Told which item of a list or grid was clicked.
 *
 * @param <T> the item's type
 */
public interface ClickCallback<T> {

    void onItemClick(T item);
}
