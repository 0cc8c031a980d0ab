/*
 * Broadcast receiver, registered by FloatWidgetManager.show, that turns the SDK's local broadcast
 * actions into calls on the manager. It shows or hides the speed menu, restores or removes the
 * ball, creates or removes the gift panel, and forwards page-open actions to the ball. It writes
 * the manager's shared fields (hiddenByUser, visible, giftView, giftParams) directly. The branch
 * order matters, because turn_over is tested twice.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.ui.carddetail.GiftListPanel;

/**
 * description ：加速球显隐状态或礼包信息存放接收广播
 */
final class FloatStateReceiver extends BroadcastReceiver {
    private FloatWidgetManager manager;

    FloatStateReceiver(FloatWidgetManager floatWidgetManager) {
        this.manager = floatWidgetManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 根据状态，决定加速菜单的显隐
        if ("action.3733sdk.tool.state".equals(intent.getAction())) {
            // A missing extra reads as false, so a bare tool.state broadcast hides the menu.
            boolean show = intent.getBooleanExtra("show_tool_float", false);
            if (show) {
                manager.showToolFloat();
            } else {
                manager.hideMenu();
            }
        } else if ("action.3733sdk.turn_over".equals(intent.getAction()) && manager.hiddenByUser) {
            // 翻一翻隐藏/显示小图标: a turn brings back the ball that was hidden, else hides it below.
            manager.hiddenByUser = false;
            try {
                // addView throws if the ball is already attached. The exception is logged, and
                // because it comes first, visible and show() are skipped.
                manager.windowManager.addView(manager.toolView, manager.toolParams);
                manager.visible = true;
                manager.toolView.show();
            } catch (Exception e) {
                Logger.log(e);
            }
        } else if ("action.3733sdk.hide_float".equals(intent.getAction())
                || "action.3733sdk.turn_over".equals(intent.getAction())) {
            // This branch also takes turn_over when hiddenByUser is false, since the branch above
            // takes it only when the flag is true, so successive turn_over broadcasts toggle the
            // ball.
            manager.hiddenByUser = true;
            manager.visible = false;
            manager.toolView.setVisibility(View.GONE);
            try {
                // removeView throws when the ball is not attached. That failure is ignored, and
                // the flags set above stay as they are.
                manager.windowManager.removeView(manager.toolView);
            } catch (Exception e) {

            }
        } else if ("action.3733sdk.gift.state".equals(intent.getAction())) {
            boolean show = intent.getBooleanExtra("show_gift_float", false);
            if (show) {
                // The panel is built only once. A repeated show broadcast while a panel exists
                // changes nothing.
                if (manager.giftView == null) {
                    manager.giftView = new GiftListPanel(manager.activity);
                    manager.giftView.setDragListener(manager);
                    manager.giftParams = new WindowManager.LayoutParams(manager.giftView.panelWidth, manager.giftView.panelHeight, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                    manager.giftParams.gravity = Gravity.LEFT | Gravity.TOP;
                    // The panel is placed at the top-right, just below the status bar: a screen
                    // width of 1080 and a panel width of 600 give x 480.
                    manager.giftParams.x = DimenUtils.getScreenWidth(manager.activity) - manager.giftView.panelWidth;
                    manager.giftParams.y = DimenUtils.getStatusBarHeight((Context) manager.activity);
                    if (manager.windowManager != null) {
                        manager.windowManager.addView(manager.giftView, manager.giftParams);
                    }
                }
            } else {
                // removeGiftView nulls giftView, so the next show broadcast builds a fresh panel.
                manager.removeGiftView();
            }
        } else if ("action.3733sdk.sdk.page.open".equals(intent.getAction())) {
            try {
                // A wrongly typed extra throws a ClassCastException that the catch absorbs. A
                // missing extra gives null, which is still forwarded to the ball.
                ActionEntity actionEntity = (ActionEntity) intent.getSerializableExtra("sdk_page_open_action_info");
                if (manager.toolView != null) {
                    manager.toolView.forwardEvent(actionEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
