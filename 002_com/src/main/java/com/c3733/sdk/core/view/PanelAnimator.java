package com.c3733.sdk.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.c3733.sdk.core.widget.PageStack;

/**
 * The page stack of a sliding panel. getView() reports whether the current page is still moving
 * and can put a dragged page back in place.
 */
public class PanelAnimator extends PageStack {

    public PanelAnimator(ViewGroup container) {
        super(container);
    }

    public PanelAnimator getView() {
        return this;
    }

    /** Whether the current page is in the middle of an animation. */
    public boolean isShowing() {
        View top = getTopView();
        Animation animation = top == null ? null : top.getAnimation();
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /** Puts the current page fully back in view. */
    public void open() {
        View top = getTopView();
        if (top != null) {
            top.setTranslationX(0);
            top.setAlpha(1);
            top.setVisibility(View.VISIBLE);
        }
    }
}
