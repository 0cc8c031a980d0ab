/*
 * The page stack under other names: each method forwards directly to a PageStack call, so the push
 * and pop order and the animations follow PageStack.
 */
package com.c3733.sdk.core.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.c3733.sdk.core.widget.PageStack;

/**
 * The page stack (widget.PageStack) under the names its callers use.
 */
public class PageController extends PageStack {

    public PageController(ViewGroup container) {
        super(container);
    }

    public void showView(View page, Animation hideAnimation, Animation showAnimation) {
        push(page, hideAnimation, showAnimation);
    }

    public boolean hidePage(Animation removeAnimation, Animation showAnimation) {
        return pop(removeAnimation, showAnimation);
    }

    public boolean back() {
        return pop();
    }

    /** Closes the page shown above the root. */
    public void dismiss() {
        pop();
    }

    public View currentView() {
        return getTopView();
    }

    public void resize(int width, int height) {
        updateSize(width, height);
    }
}
