package com.c3733.sdk.core.ui.floatview;

/**
 * Lifecycle of the floating ball manager, driven by the game activity: show() adds the windows,
 * resume() shows the ball and the speed menu, refresh() may show the bubble, destroy() removes
 * everything.
 */
public interface FloatViewListener {
    void show();

    void resume();

    void refresh();

    void destroy();
}
