package com.c3733.sdk.core.ui;

import android.view.KeyEvent;

/**
 * A page that takes key presses (back) routed from its host before the host handles them.
 */
public interface KeyHandler {

    boolean onKeyDown(int keyCode, KeyEvent event);
}
