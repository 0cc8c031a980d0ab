/*
 * Wraps the floating panel's content and, while FloatView is horizontal, turns touches into panel
 * gestures before or instead of passing them to children. ACTION_DOWN resets the per-gesture
 * state, and the first MOVE beyond the touch slop picks a direction: leftward starts sliding
 * contentLayout out with a fade, rightward marks a possible quick tap, and either cancels the
 * children's touch. On UP a slid panel is dismissed through FloatView or animated back to x 0, and
 * a rightward swipe under 500 ms calls onQuickTap on the current FloatMenuView2. A gesture started
 * while that page reports locked passes through untouched.
 */
package com.c3733.sdk.core.ui.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.base.BaseLayout;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;

final class TouchDragLayout extends BaseLayout {

    /**
     * Owning FloatView; its contentLayout, panelWidth, panelHeight and pageHost are read and moved
     * directly during a drag.
     */
    private FloatView controller;
    private final PointF downPoint = new PointF();
    /**
     * Set once the finger has travelled at least touchSlop from downPoint in this gesture; after
     * that the direction is not re-evaluated.
     */
    private boolean moved;
    /**
     * True when the drag is moving the panel out (leftward in horizontal mode); MOVE events then
     * drive contentLayout and bypass the children.
     */
    private boolean slidingOut;
    /**
     * Set by a rightward first move; checked on UP against the 500 ms limit for a quick tap.
     */
    private boolean swipedRight;
    private final float touchSlop;
    /**
     * elapsedRealtime at ACTION_DOWN, used for the 500 ms quick-tap and 200 ms fling limits, so
     * wall-clock changes do not affect them.
     */
    private long downTime;
    private boolean lockedByPanel; // 记录下是否属于有面板时的锁定效果拦截的事件

    /**
     * touchSlop is the platform's scaled minimum distance before a touch counts as a drag.
     */
    TouchDragLayout(FloatView controller, Context context) {
        super(context);
        this.controller = controller;
        //noinspection ConstantConditions
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception from the gesture handling, including the casts of the current page, is
        // printed and the event is still reported consumed.
        try {

            if (!controller.isHorizontal()) return super.dispatchTouchEvent(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downPoint.x = ev.getRawX();
                    downPoint.y = ev.getRawY();
                    slidingOut = false;
                    swipedRight = false;
                    downTime = SystemClock.elapsedRealtime();

                    // The current page is cast to FloatMenuView2, and its lock state is sampled
                    // once per gesture, so a lock change mid-gesture has no effect until the next
                    // DOWN.
                    FloatMenuView2 menuView = (FloatMenuView2)controller.pageHost.getCurrentView();
                    lockedByPanel = menuView.isLocked();
                    break;
                case MotionEvent.ACTION_UP:
                    // A locked gesture only clears the flag; the break still lets the UP reach the
                    // children below.
                    if (lockedByPanel) {
                        lockedByPanel = false;
                        break;
                    }
                    // Example: a rightward swipe released 300 ms after DOWN calls onQuickTap,
                    // while one released after 600 ms is only dispatched to the children.
                    if (swipedRight && SystemClock.elapsedRealtime() - downTime < 500) {
                        // 快速点一下
                        FloatMenuView2 page = (FloatMenuView2)controller.pageHost.getCurrentView();
                        page.onQuickTap();
                        break;
                    }
                    if (slidingOut) {
                        if (!controller.isHorizontal()) {
                            if (controller.contentLayout.getY() - controller.panelHeight > (controller.panelHeight / 3 << 1)
                                    || (slidingOut && SystemClock.elapsedRealtime() - downTime < 200)) {
                                controller.dismissPanel();
                            } else {
                                ObjectAnimator animator = ObjectAnimator.ofFloat(controller.contentLayout,
                                        "y",
                                        controller.contentLayout.getY(),
                                        DimenUtils.getScreenHeight() - controller.panelHeight);
                                animator.setDuration(250);
                                animator.start();
                            }
                            break;
                        }
                        // panelWidth / 3 << 1 is two thirds of the width in integer math. With
                        // panelWidth 300 the limit is 200: at x = -120 only 180 px remain visible,
                        // so the panel is dismissed; at x = -60 it springs back to 0 over 250 ms
                        // unless released within 200 ms of DOWN.
                        if (controller.contentLayout.getX() + controller.panelWidth < (controller.panelWidth / 3 << 1)
                                || (slidingOut && SystemClock.elapsedRealtime() - downTime < 200)) {
                            controller.dismissPanel();
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(controller.contentLayout, "x",
                                    controller.contentLayout.getX(), 0);
                            animator.setDuration(250);
                            animator.start();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!lockedByPanel) {
                        if (controller.isHorizontal()) {
                            if (slidingOut) {
                                // Clamped to zero or less, so the panel can only move left of its
                                // resting x of 0.
                                float dx = ev.getRawX() - downPoint.x;
                                if (dx > 0) dx = 0;
                                controller.contentLayout.setX(dx);
                                // Fades only once less than two thirds is visible. With panelWidth
                                // 300 and dx = -150, 150 < 200 gives alpha = 150 / 200 = 0.75,
                                // reaching 0 when fully off.
                                if (controller.panelWidth + dx < (controller.panelWidth / 3 << 1)) {
                                    float alpha = (dx + controller.panelWidth) / (controller.panelWidth / 3 << 1);
                                    controller.contentLayout.setAlpha(alpha);
                                } else {
                                    controller.contentLayout.setAlpha(1f);
                                }
                                // Consumed without dispatching, so children get no MOVE while the
                                // panel slides.
                                return true;
                            }
                            if (!moved) {
                                moved = DimenUtils.distance(downPoint,
                                        new PointF(ev.getRawX(), ev.getRawY())) >= touchSlop;
                                // Only a mainly horizontal move decides the direction; a mainly
                                // vertical one leaves both flags false and keeps passing later
                                // events to the children.
                                if (moved && Math.abs(ev.getRawX() - downPoint.x) > Math.abs(ev.getRawY() - downPoint.y)) {
                                    if (ev.getRawX() < downPoint.x) {
                                        slidingOut = true;
                                    } else {
                                        swipedRight = true;
                                    }
                                    // 塞一个事件2个子View
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                    // The event is turned into ACTION_CANCEL before forwarding, so
                                    // children drop their pressed or scroll state instead of
                                    // treating the drag as a click.
                                    super.dispatchTouchEvent(ev);
                                    return true;
                                }
                            }
                            break;
                        }
                        if (slidingOut) {
                            float y = ev.getRawY() - downPoint.y + (DimenUtils.getScreenHeight() - controller.panelHeight);
                            if (y < DimenUtils.getScreenHeight() - controller.panelHeight) {
                                y = DimenUtils.getScreenHeight() - controller.panelHeight;
                            }
                            controller.contentLayout.setY(y);
                            if (controller.panelHeight - y < (controller.panelHeight / 3 << 1)) {
                                float alpha = (controller.panelHeight + y) / (controller.panelHeight / 3 << 1);
                                controller.contentLayout.setAlpha(alpha);
                            } else {
                                controller.contentLayout.setAlpha(1f);
                            }
                            return true;
                        }
                        if (!moved) {
                            moved = DimenUtils.distance(downPoint,
                                    new PointF(ev.getRawX(), ev.getRawY())) >= touchSlop;
                            if (moved) {
                                if (Math.abs(ev.getRawX() - downPoint.x) > Math.abs(ev.getRawY() - downPoint.y)) {
                                    if (ev.getRawX() < downPoint.x) {
                                        slidingOut = true;
                                    } else {
                                        swipedRight = true;
                                    }
                                } else {
                                    if (ev.getRawY() > downPoint.y) {
                                        slidingOut = true;
                                    } else {
                                        swipedRight = true;
                                    }
                                }
                                // 塞一个事件2个子View
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(ev);
                                return true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // 塞一个事件2个子View
            super.dispatchTouchEvent(ev);
            // Returns true whatever the children did, so this layout keeps receiving the rest of
            // the gesture.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
