package com.c3733.sdk.core.base;

import android.view.View;
import android.view.animation.Animation;

/**
 * Opens a page in its host and goes back to the one before; each animation may be null.
 */
public interface PageRouter {

    void open(View page, Animation exit, Animation enter);

    void goBack(Animation exit, Animation enter);
}
