/*
 * Keeps one page visible in a container by changing visibility instead of removing views. showPage
 * attaches the page if it sits elsewhere, sets every other visible child to GONE with its hide
 * callback, then makes the page VISIBLE with its show callback.
 */
package com.c3733.sdk.core.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Shows one page at a time in a container: showPage hides the others and adds the page if needed.
 */
public class PageHost {

    private final ViewGroup container;
    private View current;

    public PageHost(ViewGroup container) {
        this.container = container;
    }

    public void showPage(View page) {
        if (page == null) {
            return;
        }
        ViewParent parent = page.getParent();
        // A page already in this container keeps its place. One attached elsewhere is detached
        // first, because addView rejects a view that already has a parent.
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only children that are VISIBLE get a hide callback, so a page that is already hidden
            // is not told twice. A child implementing both interfaces gets only onPageHide.
            if (child != page && child.getVisibility() == View.VISIBLE) {
                if (child instanceof PageLifecycle) {
                    ((PageLifecycle) child).onPageHide();
                } else if (child instanceof ViewLifecycle) {
                    ((ViewLifecycle) child).onHidden();
                }
                child.setVisibility(View.GONE);
            }
        }
        page.setVisibility(View.VISIBLE);
        current = page;
        if (page instanceof PageLifecycle) {
            ((PageLifecycle) page).onPageShow();
        } else if (page instanceof ViewLifecycle) {
            ((ViewLifecycle) page).onShown();
        }
    }

    /** The page shown last, or null. */
    public View getCurrentView() {
        return current;
    }
}
