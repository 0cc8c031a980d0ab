/*
 * Passes intercept and touch handling to SwipeRefreshLayout. When that throws
 * IllegalArgumentException, the stack trace is printed and the event counts as neither intercepted
 * nor handled.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Runs the touch handling of SwipeRefreshLayout but catches IllegalArgumentException from it
 * instead of letting it propagate.
 */
public class SafeTouchLayout extends SwipeRefreshLayout {
    public SafeTouchLayout(Context context) {
        super(context);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts as false, so a caught exception returns false and the event carries on to the
        // children.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }
}
