/*
 * Single-method callback fired after a password check succeeds, just before the password view
 * closes.
 */
package com.c3733.sdk.core.ui.bind;

public interface CompleteListener {
    void onComplete();
}
