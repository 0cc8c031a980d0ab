/*
 * Runnable posted to a floating view that reloads the view's saved position for the current
 * orientation and pushes it to the WindowManager. For the ball it also recomputes which half and
 * side the ball is on, restarts the idle tuck timer, and re-anchors the tip and the bubble to the
 * new ball position. For the menu it only reloads the saved menu coordinates. All state is read
 * and written directly on the shared FloatWidgetManager fields, so the tip, bubble and side flags
 * there change as a side effect.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.View;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 根据保存的坐标更新悬浮视图位置
 */
final class FloatPositionUpdater implements Runnable {
    private FloatWidgetManager manager;
    private View view;

    FloatPositionUpdater(FloatWidgetManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public final void run() {
        // 更新屏幕尺寸
        manager.updateScreenSize();
        // The screen size is refreshed first so that landscape picks the right saved slot and the
        // half and side tests below use the current dimensions.
        if (view == manager.toolView) {
            // 更新悬浮窗口
            if (!manager.visible) {
                // While visible is false, whether from a user hide or from setVisible(false),
                // nothing is moved: not the ball, the tip or the bubble.
                return;
            }

            int[] xy = AuthState.getToolPosition(manager.landscape);
            manager.toolX = xy[0];
            manager.toolParams.x = xy[0];
            manager.toolParams.y = xy[1];
            // topHalf compares the ball's top edge with half the screen height: with a height of
            // 2340, y 1000 counts as top half and y 1170 does not.
            manager.topHalf = manager.toolParams.y < manager.screenHeight / 2;
            manager.windowManager.updateViewLayout(manager.toolView, manager.toolParams);
            // Message 1 is removed and queued again, so the ball tucks to the edge 2000 ms after
            // this reposition unless a touch cancels it first.
            manager.hideHandler.removeMessages(1);
            manager.hideHandler.sendEmptyMessageDelayed(1, 2000);

            // 更新tip
            if (manager.tipView != null && manager.tipParams != null) {
                // The side test uses the width left over after the ball: a width of 1080 and a
                // ball size of 150 give a threshold of 465, so x 400 counts as the left side.
                manager.leftSide = manager.toolParams.x < (manager.screenWidth - manager.toolView.getViewSize()) / 2;
                if (manager.leftSide) {
                    // On the left the tip starts just past the ball (x 0 and size 150 give 165).
                    // On the right its right edge stops 0.1 of the ball short of the ball's left
                    // edge.
                    manager.tipParams.x = (int) (manager.toolParams.x + manager.toolSize * 1.1f);
                    manager.tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip"));
                } else {
                    manager.tipParams.x = (int) (manager.toolParams.x - manager.tipParams.width - manager.toolSize * 0.1f);
                    manager.tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip_right"));
                }
                manager.tipParams.y = manager.toolParams.y + DimenUtils.dp2px(25);
                if (manager.topHalf) {
                    manager.tipParams.y = manager.toolParams.y + DimenUtils.dp2px(25);
                } else {
                    manager.tipParams.y = manager.toolParams.y - manager.tipParams.height - DimenUtils.dp2px(10);
                }
                manager.windowManager.updateViewLayout(manager.tipView, manager.tipParams);
            }

            if (manager.bubbleLayout != null && manager.bubbleParams != null) {
                manager.leftSide = manager.toolParams.x < (manager.screenWidth - manager.toolView.getViewSize()) / 2;
                if (manager.leftSide) {
                    // On the left the bubble starts 0.4 of the ball in. On the right it overlaps
                    // 0.7 of the ball: x 930, width 660 and size 150 give 375.
                    manager.bubbleParams.x = (int) (manager.toolParams.x + manager.toolSize * 0.4f);
                } else {
                    manager.bubbleParams.x = (int) (manager.toolParams.x - manager.bubbleParams.width + manager.toolSize * 0.7f);
                }
                // Swaps the corner background and the close button position before the new y is
                // applied.
                manager.updateBubbleLayout(manager.leftSide, manager.topHalf);

                if (manager.topHalf) {
                    manager.bubbleParams.y = (int) (manager.toolParams.y + manager.toolSize * 0.7f);
                    // This clamp keeps the bubble's bottom on screen: a height of 2340 and a
                    // bubble height of 282 cap y at 2058.
                    if (manager.bubbleParams.y > manager.screenHeight - manager.bubbleParams.height) {
                        manager.bubbleParams.y = manager.screenHeight - manager.bubbleParams.height;
                    }
                } else {
                    // In the bottom half the bubble sits above the ball, limited by the navigation
                    // bar rules in getSafeY.
                    manager.bubbleParams.y = manager.getSafeY();
                }
                manager.windowManager.updateViewLayout(manager.bubbleLayout, manager.bubbleParams);
            }
        }

        // The menu branch is independent of the ball branch. It does nothing until showMenu has
        // created menuParams, or after a drop on the drop area has nulled them.
        if (view == manager.menuView) {
            if (manager.menuParams == null) return;
            int[] xy = AuthState.getMenuPosition(manager.landscape);
            manager.menuParams.x = xy[0];
            manager.menuParams.y = xy[1];
            manager.windowManager.updateViewLayout(manager.menuView, manager.menuParams);
        }
    }
}
