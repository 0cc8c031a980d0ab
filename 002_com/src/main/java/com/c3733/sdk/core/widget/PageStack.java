package com.c3733.sdk.core.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of pages shown one at a time in a container: push hides the current page and shows the new
 * one, pop removes the top page and shows the one below. The bottom page is the root and is never
 * popped.
 */
public class PageStack {

    protected final ViewGroup container;
    private final List<View> pages = new ArrayList<>();

    public PageStack(ViewGroup container) {
        this.container = container;
    }

    /** Replaces every page with this root page. */
    public void setRoot(View root) {
        clear();
        push(root);
    }

    public void setRootView(View root) {
        setRoot(root);
    }

    public void push(View page) {
        push(page, null, null);
    }

    /**
     * Shows page above the current one; hideAnimation runs on the page being covered and
     * showAnimation on the new page (either may be null).
     */
    public void push(View page, Animation hideAnimation, Animation showAnimation) {
        if (page == null) {
            return;
        }
        View current = getTopView();
        if (current == page) {
            return;
        }
        pages.remove(page);
        ViewParent parent = page.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pages.add(page);
        page.setVisibility(View.VISIBLE);
        if (page instanceof com.c3733.sdk.core.base.ViewLifecycle) ((com.c3733.sdk.core.base.ViewLifecycle) page).onShown();
        if (showAnimation != null) {
            page.startAnimation(showAnimation);
        }
        if (current != null) {
            if (hideAnimation != null) {
                current.startAnimation(hideAnimation);
            }
            current.setVisibility(View.GONE);
        }
    }

    public void pushWithAnimation(View page, Animation hideAnimation, Animation showAnimation) {
        push(page, hideAnimation, showAnimation);
    }

    public void showWithAnimation(View page, Animation hideAnimation, Animation showAnimation) {
        push(page, hideAnimation, showAnimation);
    }

    /** Removes the top page; false when only the root is left. */
    public boolean pop() {
        return pop(null, null);
    }

    /**
     * Removes the top page with removeAnimation and shows the page below with showAnimation; false
     * when only the root is left.
     */
    public boolean pop(Animation removeAnimation, Animation showAnimation) {
        if (pages.size() <= 1) {
            return false;
        }
        View top = pages.remove(pages.size() - 1);
        if (removeAnimation != null) {
            top.startAnimation(removeAnimation);
        }
        container.removeView(top);
        View below = getTopView();
        below.setVisibility(View.VISIBLE);
        if (showAnimation != null) {
            below.startAnimation(showAnimation);
        }
        return true;
    }

    public boolean popWithAnimation(Animation removeAnimation, Animation showAnimation) {
        return pop(removeAnimation, showAnimation);
    }

    public boolean runExitAnimation(Animation removeAnimation, Animation showAnimation) {
        return pop(removeAnimation, showAnimation);
    }

    /** Whether a page lies above the root. */
    public boolean canPop() {
        return pages.size() > 1;
    }

    public boolean canGoBack() {
        return canPop();
    }

    public boolean hasSubPage() {
        return canPop();
    }

    public boolean canSlideBack() {
        return canPop();
    }

    /** The page shown now, or null when the stack is empty. */
    public View getTopView() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public View getCurrentView() {
        return getTopView();
    }

    public View peek() {
        return getTopView();
    }

    public int size() {
        return pages.size();
    }

    /** Removes every page from the container. */
    public void clear() {
        for (View page : pages) {
            container.removeView(page);
        }
        pages.clear();
    }

    public void destroy() {
        clear();
    }

    public void release() {
        clear();
    }

    /** Sets the container's size. */
    public void updateSize(int width, int height) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            container.setLayoutParams(params);
        }
    }
}
