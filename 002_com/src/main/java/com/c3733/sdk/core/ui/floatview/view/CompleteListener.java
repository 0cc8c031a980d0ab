package com.c3733.sdk.core.ui.floatview.view;

/**
 * A web panel finished: it was closed or its work is done.
 */
public interface CompleteListener {
    void onComplete();
}
