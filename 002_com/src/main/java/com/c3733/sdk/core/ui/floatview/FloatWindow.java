package com.c3733.sdk.core.ui.floatview;

/**
 * A view that lives in its own window over the game: it adds itself, removes itself and shows
 * again after being hidden.
 */
public interface FloatWindow {
    void attachToWindow();

    void removeFromWindow();

    void showView();
}
