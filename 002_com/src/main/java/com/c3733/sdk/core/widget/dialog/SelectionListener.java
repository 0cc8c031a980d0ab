/*
 * Callback that NoticeDialog calls with a boolean result before it dismisses.
 */
package com.c3733.sdk.core.widget.dialog;

public interface SelectionListener {
    void onResult(boolean result);
}
