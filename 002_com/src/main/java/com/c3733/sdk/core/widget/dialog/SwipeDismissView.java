/*
 * Watches raw touch gestures before the children see them, but only while the dialog's
 * swipeEnabled flag is set. A DOWN records the start point, the start time and whether the
 * animator's view is already showing. The first MOVE past the touch slop that is mostly horizontal
 * fixes the direction and cancels the children's gesture. A left drag then moves and fades
 * panelLayout. On UP it either calls animateOut or springs the panel back. A right swipe released
 * quickly opens the animator's view instead.
 */
package com.c3733.sdk.core.widget.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.TouchView;

final class SwipeDismissView extends TouchView {

    private SlidePanelDialog dialog;
    /**
     * Holds raw screen coordinates, so the start point does not shift when any ancestor of this
     * view is translated during the drag.
     */
    private final PointF downPoint = new PointF();
    private final float touchSlop;
    private boolean slopExceeded;
    private boolean swipingLeft, swipingRight;
    private long downTime;
    /**
     * Snapshot taken at DOWN. While it is true, the gesture passes through with no swipe handling,
     * and UP only clears it.
     */
    private boolean panelShowing;

    SwipeDismissView(SlidePanelDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dialog.swipeEnabled)
            return super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                slopExceeded = false;
                downPoint.x = ev.getRawX();
                downPoint.y = ev.getRawY();
                swipingLeft = swipingRight = false;
                downTime = SystemClock.elapsedRealtime();
                panelShowing = dialog.animator.getView().isShowing();
                break;
            case MotionEvent.ACTION_MOVE:
                if (panelShowing)
                    break;

                if (swipingLeft) {
                    float x = ev.getRawX() - downPoint.x;
                    // Offsets at or below zero are applied as is, and a rightward offset is
                    // clamped to 0, so the panel never moves right of its resting x.
                    dialog.panelLayout.setX(x > 0 ? 0 : x);
                    // The threshold is (panelWidth / 3) << 1, which is two thirds of the width.
                    // With panelWidth 600 it is 400; at x -350 the visible part is 250, so alpha
                    // is 250 / 400 = 0.625.
                    if (dialog.panelLayout.getX() + dialog.panelWidth < (dialog.panelWidth / 3 << 1)) {
                        float a = (dialog.panelLayout.getX() + dialog.panelWidth) / (dialog.panelWidth / 3 << 1);
                        dialog.panelLayout.setAlpha(a);
                    } else
                        dialog.panelLayout.setAlpha(1);

                    return true;
                }

                if (!slopExceeded) {
                    slopExceeded = DimenUtils.distance(downPoint, new PointF(ev.getRawX(), ev.getRawY())) >= touchSlop;
                    if (slopExceeded) {
                        // Horizontal wins only when |dx| > |dy|. A mostly vertical move sets
                        // neither direction flag, and because slopExceeded stays true, the
                        // direction is never re-evaluated for the rest of this gesture.
                        if (Math.abs(ev.getRawX() - downPoint.x) > Math.abs(ev.getRawY() - downPoint.y)) {
                            //左右滑优先于上下滑
                            if (ev.getRawX() < downPoint.x)
                                swipingLeft = true;
                            else
                                swipingRight = true;
                            //拦截事件，底层不再接收事件
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            // The children receive CANCEL so they drop any pressed or scroll
                            // state. Later left-drag MOVEs return before reaching them.
                            super.dispatchTouchEvent(ev);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (panelShowing) {
                    panelShowing = false;
                    break;
                }
                // A right swipe counts only if released within 500 ms. It never moves the panel
                // during the drag.
                if (swipingRight && SystemClock.elapsedRealtime() - downTime < 500) {
                    dialog.animator.getView().open();
                    break;
                }
                if (swipingLeft) {
                    // Dismisses when panelLayout's x plus panelWidth falls below the two-thirds
                    // threshold, or on any left swipe released within 200 ms regardless of
                    // distance. Otherwise the panel animates back to x 0 over 250 ms.
                    if (dialog.panelLayout.getX() + dialog.panelWidth < (dialog.panelWidth / 3 << 1)
                            || (swipingLeft && SystemClock.elapsedRealtime() - downTime < 200)) {
                        dialog.animateOut();
                    } else {
                        ObjectAnimator a = ObjectAnimator.ofFloat(dialog.panelLayout, "x", dialog.panelLayout.getX(), 0);
                        a.setDuration(250);
                        a.start();
                    }
                    break;
                }
        }
        // Every event not returned early reaches the children, including the UP after a swipe.
        // Returning true makes this view claim the whole gesture even when no child consumes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

}
