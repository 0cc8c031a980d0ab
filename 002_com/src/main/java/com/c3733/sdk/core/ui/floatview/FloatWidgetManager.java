/*
 * Manages the floating windows laid over the game activity: the draggable ball, its coupon tip,
 * the bubble beside it, the speed menu, the drop area shown while the menu is dragged, and the
 * gift panel. show() builds and attaches the ball and its companions and registers
 * FloatStateReceiver. It has to come before resume(), refresh() and the touch callbacks, which use
 * toolView and toolParams without null checks. The touch callbacks move windows and save positions
 * per orientation through AuthState. FloatHandler, FloatPositionUpdater, FloatStateReceiver and
 * the click listeners read and write the package-private fields directly. destroy() detaches
 * everything and drops the references.
 */
package com.c3733.sdk.core.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.TipConfig;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.FloatPolicy;
import com.c3733.sdk.core.helper.FloatRegistry;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.ScreenUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.ui.carddetail.GiftListPanel;
import com.c3733.sdk.core.ui.floatview.view.FloatSpeedView;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView;
import com.c3733.sdk.core.ui.speed.SpeedRemoveFloatView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.GuideDialog;
import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * 加速工具小球悬浮的管理类
 */
@SuppressLint("InlinedApi")
public final class FloatWidgetManager implements FloatViewListener, FloatViewCallback {

    /**
     * Used to build every view and, in show(), to obtain the WindowManager.
     */
    final Activity activity;
    /**
     * Null until show() and again after destroy(). Most add and remove helpers skip their work
     * while it is null.
     */
    WindowManager windowManager;

    /**
     * 加速工具小球
     */
    FloatIconView toolView;
    /**
     * Built once in show() from the saved position and reused. Drags and FloatPositionUpdater
     * change it in place.
     */
    WindowManager.LayoutParams toolParams;

    /**
     * 加速菜单视图+参数
     */
    FloatSpeedView menuView;
    /**
     * Survives hideMenu(), so a reopened menu keeps its last position. onViewClicked nulls it
     * after a drop on the drop area so that the reset position is read.
     */
    WindowManager.LayoutParams menuParams;

    private WindowManager.LayoutParams trashParams;
    /**
     * 释放区域
     */
    private SpeedRemoveFloatView dropArea;

    /**
     * 礼包视图+参数
     */
    GiftListPanel giftView;
    /**
     * Set by FloatStateReceiver when the gift panel is built. onViewMoved moves the panel through
     * the panel's own layout params.
     */
    WindowManager.LayoutParams giftParams;

    /**
     * 释放区域参数
     */
    private WindowManager.LayoutParams dropAreaParams;
    /**
     * 加速按钮提示文案
     */
    TextView tipView;
    /**
     * 119 x 40 dp. Nulled together with tipView on a long press of the ball.
     */
    WindowManager.LayoutParams tipParams;
    /**
     * 气泡视图+参数
     */
    FrameLayout bubbleLayout;
    private ImageView bubbleButton;
    private ImageView closeButton;
    private TextView bubbleText;
    /**
     * Rebuilt with each new bubble, since hideBubble() drops bubbleLayout.
     */
    WindowManager.LayoutParams bubbleParams;

    /**
     * 悬浮球尺寸
     */
    int toolSize;
    /**
     * 屏幕宽
     */
    int screenWidth;
    /**
     * 屏幕高
     */
    int screenHeight;
    /**
     * 屏幕宽度是否小于高度
     */
    boolean landscape;
    /**
     * 悬浮球所在x坐标
     */
    int toolX;

    /**
     * 悬浮球是否显示中
     */
    public boolean visible;

    /**
     * 是否在左侧
     */
    boolean leftSide;
    /**
     * 是否在上半屏
     */
    boolean topHalf;

    /**
     * 是否用户控制了隐藏
     */
    boolean hiddenByUser = false;

    /**
     * 界面是否启用
     */
    boolean enabled = true;

    /**
     * 小球是否正在拖动
     */
    private boolean toolDragging;
    /**
     * 菜单拖动是否已结束
     */
    private boolean menuHidden = false;
    /**
     * 是否在释放区域
     */
    private boolean inDropArea = false;

    private boolean toolHidden;
    /**
     * Guide dialog for users whose info reports needsGuide(). It is created lazily, reused, and
     * dismissed and cleared by hideMenu().
     */
    private GuideDialog userInfoDialog;

    public FloatWidgetManager(Activity activity) {
        // Only the screen size is computed here. The WindowManager and every view wait for show().
        this.activity = activity;
        updateScreenSize();
    }

    /**
     * 通知隐藏加速菜单
     */
    public static void hideToolFloat() {
        // Goes through FloatStateReceiver, which calls hideMenu(), so only the menu goes away and
        // the ball stays.
        Intent intent = new Intent("action.3733sdk.tool.state");
        intent.putExtra("show_tool_float", false);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    /**
     * 更新气泡当前状态
     *
     * @param leftSide 横向位置
     * @param topHalf  纵向位置
     */
    final void updateBubbleLayout(boolean leftSide, boolean topHalf) {
        // Picks one of four corner backgrounds. In the top half the close button moves to the
        // bottom and the text gets a 22 dp top margin; in the bottom half the button moves to the
        // top and the margin is 8 dp. The button's horizontal edge flips with the side. The child
        // layout params are changed in place, so showBubble() must already have created
        // bubbleButton, closeButton and bubbleText.
        if (leftSide) {
            if (topHalf) {
                bubbleButton.setBackgroundDrawable(ResourceUtil.getDrawable("ic_bubble_btn_tl"));
                ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity = Gravity.END | Gravity.BOTTOM;
                ((FrameLayout.LayoutParams) bubbleText.getLayoutParams()).topMargin = DimenUtils.dp2px(22);
            } else {
                bubbleButton.setBackgroundDrawable(ResourceUtil.getDrawable("ic_bubble_btn_bl"));
                ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity = Gravity.END | Gravity.TOP;
                ((FrameLayout.LayoutParams) bubbleText.getLayoutParams()).topMargin = DimenUtils.dp2px(8);
            }
        } else {
            if (topHalf) {
                bubbleButton.setBackgroundDrawable(ResourceUtil.getDrawable("ic_bubble_btn_tr"));
                ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity = Gravity.START | Gravity.BOTTOM;
                ((FrameLayout.LayoutParams) bubbleText.getLayoutParams()).topMargin = DimenUtils.dp2px(22);
            } else {
                bubbleButton.setBackgroundDrawable(ResourceUtil.getDrawable("ic_bubble_btn_br"));
                ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity = Gravity.START | Gravity.TOP;
                ((FrameLayout.LayoutParams) bubbleText.getLayoutParams()).topMargin = DimenUtils.dp2px(8);
            }
        }
    }

    /**
     * 通知隐藏礼包悬浮视图
     */
    public static void hideGiftFloat() {
        // Goes through FloatStateReceiver, which calls removeGiftView().
        Intent intent = new Intent("action.3733sdk.gift.state");
        intent.putExtra("show_gift_float", false);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取气泡安全高度距离
     *
     * @return 返回所在y值
     */
    final int getSafeY() {
        // The starting value is 85 dp above the ball's top: if dp2px(85) is 255 and the ball is at
        // y 1500, y starts at 1245.
        int y = toolParams.y - DimenUtils.dp2px(85);

        // The value is clamped only while the bubble is visible and a navigation bar exists.
        // Otherwise the raw value is returned.
        if (isBubbleShowing()) {
            updateScreenSize();

            if (ScreenUtil.hasNavigationBar(activity)) {
                int safeY;
                // When landscape is true (width below height), the limit keeps 175 dp plus the bar
                // clear of the bottom: a height of 2340, 175 dp as 525 and a 130 px bar give 1685.
                if (landscape) {
                    safeY = screenHeight - DimenUtils.dp2px(175) - ScreenUtil.getNavigationBarHeight(activity);
                } else {
                    // Otherwise only a bar shorter than 60 px is taken into account. A taller bar
                    // returns y unclamped.
                    if (ScreenUtil.getNavigationBarHeight(activity) < 60) {
                        safeY = screenHeight - ScreenUtil.getNavigationBarHeight(activity) - DimenUtils.dp2px(175);
                    } else {
                        return y;
                    }
                }
                // The clamp only ever lowers y.
                if (y > safeY) y = safeY;
            }
        }

        return y;
    }

    /**
     * 显示菜单或弹框
     */
    final void showToolFloat() {
        // The menu opens only when the tool is enabled, marked as showing and allowed by
        // canShowMenu. Every other combination ends in hideMenu(). A disallowed menu also clears
        // the showing flag, so later calls go straight to hiding.
        if (AuthState.getInstance().toolEnabled) {
            if (SpeedConfig.getInstance().isToolShowing()) {
                if (!SpeedConfig.getInstance().canShowMenu()) {
                    SpeedConfig.getInstance().setToolShowing(false);
                    hideMenu();
                } else {
                    UserInfo userInfo = CoreApi.getUserInfo();
                    // Users who need guidance see the guide dialog first, and MenuDismissListener
                    // opens the menu once it closes.
                    if (userInfo != null && userInfo.needsGuide()) {
                        if (null == userInfoDialog) {
                            userInfoDialog = new GuideDialog(activity);
                        }
                        userInfoDialog.show().setOnDismissListener(new MenuDismissListener(this));
                    } else {
                        showMenu();
                    }
                }
            } else {
                hideMenu();
            }
        } else {
            hideMenu();
        }
    }

    /**
     * 显示加速菜单中心
     */
    final void showMenu() {
        // The menu view is built and attached only once. Later calls only refresh its speed and
        // remove any leftover drop area.
        if (menuView == null) {
            menuView = new FloatSpeedView(activity, this);
            menuView.setCallback(this);

            // Fresh params read the saved slot for the current orientation. Existing params keep
            // the last dragged position.
            if (menuParams == null) {
                menuParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, menuView.getViewHeight(), WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                menuParams.gravity = Gravity.LEFT | Gravity.TOP;

                int[] speedViewXY = AuthState.getMenuPosition(landscape);
                menuParams.x = speedViewXY[0];
                menuParams.y = speedViewXY[1];
            }

            // Without a WindowManager the view is built but not attached.
            if (windowManager != null) {
                windowManager.addView(menuView, menuParams);
            }
        }

        menuView.updateSpeed();
        hideDropArea();
    }

    /**
     * 气泡依附于小球，可单独设置显示隐藏
     */
    private void showBubble() {
        // A disabled manager clears visible and shows no bubble. Bubble clicks disable it, and
        // destroy() enables it again.
        if (!enabled) {
            visible = false;
            return;
        }

        // The bubble is built and attached once. hideBubble() nulls bubbleLayout, so the next call
        // rebuilds the views and the params.
        if (bubbleLayout == null) {
            bubbleLayout = new FrameLayout(activity);
            // The button image is 210 x 80 dp, pinned bottom-start. The text has the same size and
            // sits 20 dp down. The close button is 34 x 34 dp at top-end, and updateBubbleLayout
            // later moves it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.dp2px(210), DimenUtils.dp2px(80));
            bubbleButton = PrizeCard.createImageView(activity);
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            bubbleLayout.addView(bubbleButton, layoutParams);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DimenUtils.dp2px(210), DimenUtils.dp2px(80));
            layoutParams2.gravity = Gravity.START;
            layoutParams2.topMargin = DimenUtils.dp2px(20);

            bubbleText = new TextView(activity);
            bubbleText.setTextSize(12.0F);
            // -1 is opaque white as an ARGB int.
            bubbleText.setTextColor(-1);
            bubbleText.setId(bubbleText.hashCode());
            bubbleText.setGravity(Gravity.CENTER);
            bubbleText.setSingleLine(true);
            bubbleText.setEllipsize(TextUtils.TruncateAt.END);
            bubbleLayout.addView(bubbleText, layoutParams2);

            closeButton = PrizeCard.createBitmapImageView(activity, "bg_float_coupon_close");
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(DimenUtils.dp2px(34), DimenUtils.dp2px(34));
            layoutParams3.gravity = Gravity.END | Gravity.TOP;
            bubbleLayout.addView(closeButton, layoutParams3);

            // A tap on the bubble body runs ToolClickListener and a tap on the close button runs
            // GiftClickListener. Both disable the manager and remove the bubble.
            bubbleButton.setOnClickListener(new ToolClickListener(this));
            closeButton.setOnClickListener(new GiftClickListener(this));

            // The window is 10 dp wider and 14 dp taller than the 210 x 80 dp children.
            int bubbleW = DimenUtils.dp2px(220);
            int bubbleH = DimenUtils.dp2px(94);
            bubbleParams = new WindowManager.LayoutParams(bubbleW, bubbleH, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);

            if (Build.VERSION.SDK_INT >= 28) {
                // Mode 1 is short-edges, which lets the window extend into a display cutout on API
                // 28 and above.
                bubbleParams.layoutInDisplayCutoutMode = 1;
            }
            bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
            // leftSide comes from show() or from the last drag. The offsets match
            // FloatPositionUpdater: on the left side, x 0 and size 150 give 60.
            if (leftSide) {
                bubbleParams.x = (int) (toolParams.x + toolSize * 0.4f);
            } else {
                bubbleParams.x = (int) (toolParams.x - bubbleW + toolSize * 0.7f);
            }

            // topHalf is recomputed from the ball's current top before the vertical placement is
            // chosen.
            topHalf = toolParams.y < screenHeight / 2;
            if (topHalf) {
                bubbleParams.y = (int) (toolParams.y + toolSize * 0.7f);
                if (bubbleParams.y > screenHeight - bubbleH) {
                    bubbleParams.y = screenHeight - bubbleH;
                }
            } else {
                bubbleParams.y = getSafeY();
            }

            updateBubbleLayout(leftSide, topHalf);
            bubbleParams.y = getSafeY();
            if (windowManager != null) {
                windowManager.addView(bubbleLayout, bubbleParams);
            }
        }
    }


    /**
     * 隐藏气泡
     */
    private void hideBubble() {
        // Acts only while the bubble is attached. bubbleLayout is nulled even when a call throws,
        // so showBubble() always builds a new bubble afterwards.
        if (bubbleLayout != null && windowManager != null) {
            try {
                if (bubbleParams != null) {
                    bubbleLayout.setVisibility(View.GONE);
                    bubbleLayout.requestLayout();

                    toolParams.y = toolParams.y;
                    windowManager.updateViewLayout(toolView, toolParams);

                    bubbleParams.y = getSafeY();
                    windowManager.updateViewLayout(bubbleLayout, bubbleParams);
                    windowManager.removeView(bubbleLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            bubbleLayout = null;
        }
    }

    /**
     * 移除悬浮礼包视图
     */
    final void removeGiftView() {
        // Nulling giftView lets the next gift.state show broadcast build a new panel.
        if (giftView != null && windowManager != null) {
            try {
                windowManager.removeView(giftView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            giftView = null;
        }
    }

    /**
     * 更新屏幕尺寸
     */
    final void updateScreenSize() {
        // Size comes from the SDK's current activity, not this.activity.
        screenWidth = DimenUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext());
        screenHeight = DimenUtils.getScreenHeight(GameSDK.defaultSDK().getActivityContext());
        // Saved positions are keyed by this flag: 1080 x 2340 gives true, 2340 x 1080 gives false.
        landscape = screenWidth < screenHeight;
    }

    /**
     * 判断泡泡气是否显示中
     *
     * @return true显示，false隐藏
     */
    final boolean isBubbleShowing() {
        // Returns false after hideBubble(), because bubbleLayout is nulled, and also while the
        // bubble exists but is GONE, as it is right after show().
        return bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 悬浮视图按下的监听
     *
     * @param view 所触发的哪个视图: toolView=悬浮球视图, menuView=加速菜单视图
     */
    @Override
    public final void onViewAdded(View view) {
        // For the ball this cancels the pending tuck message so the ball stays out. For the menu
        // it clears the drop-area hover result and allows onViewMoved to create the drop area
        // again.
        if (view == toolView) {
            hideHandler.removeMessages(1);
            toolHidden = true;
            toolDragging = false;
        } else if (view == menuView) {
            inDropArea = false;
            menuHidden = false;
        }
    }

    /**
     * 悬浮视图移动的监听
     *
     * @param view 所触发的哪个视图: toolView=悬浮球视图, menuView=加速菜单视图
     */
    @Override
    public final void onViewMoved(View view, int left, int top) {
        if (view == toolView) {
            // toolX mirrors the new x. The ball's window moves first, then the tip and the bubble
            // follow using the recomputed half.
            toolX = left;
            toolParams.x = left;
            toolParams.y = top;

            windowManager.updateViewLayout(toolView, toolParams);
            topHalf = toolParams.y < screenHeight / 2;

            if (tipView != null && tipParams != null) {
                // The screen size is refreshed on each move so that the side threshold matches the
                // current orientation.
                updateScreenSize();

                if (toolParams.x < (screenWidth - toolView.getViewSize()) / 2) {
                    tipParams.x = (int) (toolParams.x + toolSize * 1.1f);
                    // The background is swapped only when the side changes, not on every move
                    // event. leftSide still holds the previous side until it is set below.
                    if (!leftSide) {
                        tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip"));
                    }
                    leftSide = true;
                } else {
                    tipParams.x = (int) (toolParams.x - tipParams.width - toolSize * 0.1f);
                    if (leftSide) {
                        tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip_right"));
                    }
                    leftSide = false;
                }

                // Same vertical rule as FloatPositionUpdater: below the ball's top in the top
                // half, above the ball in the bottom half.
                if (topHalf) {
                    tipParams.y = toolParams.y + DimenUtils.dp2px(25);
                } else {
                    tipParams.y = toolParams.y - tipParams.height - DimenUtils.dp2px(10);
                }
                windowManager.updateViewLayout(tipView, tipParams);
            }

            if (bubbleLayout != null && bubbleParams != null) {
                // The same side threshold as the tip. If the tip block already updated leftSide,
                // the layout is still refreshed after the vertical placement below.
                updateScreenSize();

                if (toolParams.x < (screenWidth - toolView.getViewSize()) / 2) {
                    bubbleParams.x = (int) (toolParams.x + toolSize * 0.4f);

                    if (!leftSide) {
                        updateBubbleLayout(true, topHalf);
                    }
                    leftSide = true;
                } else {
                    bubbleParams.x = (int) (toolParams.x - bubbleParams.width + toolSize * 0.7f);
                    if (leftSide) {
                        updateBubbleLayout(false, topHalf);
                    }
                    leftSide = false;
                }

                if (topHalf) {
                    bubbleParams.y = (int) (toolParams.y + toolSize * 0.7f);
                    if (bubbleParams.y > screenHeight - bubbleParams.height) {
                        // This clamp keeps the bubble's bottom on screen, as it does in
                        // FloatPositionUpdater.
                        bubbleParams.y = screenHeight - bubbleParams.height;
                    }
                } else {
                    bubbleParams.y = getSafeY();
                }
                updateBubbleLayout(leftSide, topHalf);
                windowManager.updateViewLayout(bubbleLayout, bubbleParams);
            }
        } else if (view == menuView) {
            menuParams.x = left;
            menuParams.y = top;
            windowManager.updateViewLayout(menuView, menuParams);

            // While menuHidden is false, during a drag, the drop area is created on the first move
            // and the menu's center is tested against it on each move.
            if (!menuHidden) {
                if (dropArea == null) {
                    dropArea = new SpeedRemoveFloatView(activity);

                    if (dropAreaParams == null) {
                        // Full width, anchored to the bottom, with a height of
                        // dropArea.bottomMargin.
                        dropAreaParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, dropArea.bottomMargin, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                        dropAreaParams.gravity = Gravity.BOTTOM;
                    }

                    if (windowManager != null) {
                        windowManager.addView(dropArea, dropAreaParams);
                    }
                }

                if (menuView != null) {
                    // The hover test uses the menu's center: a menu at 100, 200 with a size of 300
                    // x 400 tests 250, 400. The result decides removal in onViewClicked.
                    inDropArea = dropArea.updateHover(menuParams.x + menuView.getViewWidth() / 2, menuParams.y + menuView.getViewHeight() / 2);
                }
            }
        } else if (view == giftView) {
            // The panel has been added through the WindowManager, so its layout params are the
            // window params that need updating.
            final WindowManager.LayoutParams giftViewParams = (WindowManager.LayoutParams) giftView.getLayoutParams();
            giftViewParams.x = left;
            giftViewParams.y = top;
            windowManager.updateViewLayout(giftView, giftViewParams);
        }
    }

    /**
     * Created during field initialization, so it uses the Looper of the thread that constructs the
     * manager. Message 1 is the idle tuck, and every sender queues it with a 2000 ms delay.
     */
    @SuppressLint("HandlerLeak")
    Handler hideHandler = new FloatHandler(this);

    /**
     * 设置依附在悬浮球旁边的气泡文案
     *
     * @param tip 文案内容
     */
    public final void setTipText(String tip) {
        // Empty or null text is ignored, and so is any call made before showBubble() has created
        // bubbleText.
        if (bubbleText != null && !TextUtils.isEmpty(tip)) {
            bubbleText.setText(tip);
        }
    }

    /**
     * 设置泡泡气的可视状态
     *
     * @param visible 是否显示
     */
    public final void setVisible(boolean visible) {
        // This writes the same visible field that marks the ball as shown, so setVisible(false)
        // also makes FloatPositionUpdater skip the ball. true builds the bubble if needed. false
        // removes it, which leaves bubbleLayout null so the block below is skipped.
        this.visible = visible;
        if (visible) {
            showBubble();
        } else {
            hideBubble();
        }

        if (bubbleLayout != null) {
            bubbleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Showing the bubble re-anchors it vertically to the ball with the same top and bottom
            // half rule used during drags.
            if (visible && bubbleParams != null) {
                toolParams.y = toolParams.y;
                windowManager.updateViewLayout(toolView, toolParams);
                if (topHalf) {
                    bubbleParams.y = (int) (toolParams.y + toolSize * 0.7f);
                    if (bubbleParams.y > screenHeight - bubbleParams.height) {
                        bubbleParams.y = screenHeight - bubbleParams.height;
                    }
                } else {
                    bubbleParams.y = getSafeY();
                }
                windowManager.updateViewLayout(bubbleLayout, bubbleParams);
            }
        }
    }

    /**
     * 悬浮视图释放的监听
     *
     * @param view 所触发的哪个视图: toolView=悬浮球视图, menuView=加速菜单视图
     */
    @Override
    public final void onViewPressed(View view) {
        // The screen size is refreshed first so that the position is saved under the current
        // orientation's key.
        updateScreenSize();

        if (view == toolView) {
            hideHandler.removeMessages(1);
            // Restarts the idle timer, so the ball tucks away 2000 ms after this call unless it is
            // touched again.
            hideHandler.sendEmptyMessageDelayed(1, 2000);
            toolView.bounceHint();
            AuthState.saveToolPosition(toolParams.x, toolParams.y, landscape);
        } else if (view == menuView) {
            if (menuView != null) {
                // The menu position is saved under the current orientation so that showMenu and
                // FloatPositionUpdater can restore it.
                AuthState.saveMenuPosition(menuParams.x, menuParams.y, landscape);
            }
        }
    }

    /**
     * 创建添加悬浮球到屏幕上
     */
    @Override
    public final void show() {
        // The screen size comes first because the saved ball position and the clamps below depend
        // on the orientation and the size.
        updateScreenSize();

        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        if (toolView == null) {
            // The ball is created once. toolSize caches its size for all later offset maths.
            toolView = new GatedFloatIconView(activity);
            toolView.setCallback(this);
            toolSize = toolView.getViewSize();
        }

        // The tip exists only when both the stored tip flag and the coupon tip config allow it. A
        // long press on the ball clears the stored flag for good.
        boolean showTip = AuthState.isTipEnabled() && TipConfig.getInstance().isCouponTipEnabled();
        if (showTip && tipView == null) {
            tipView = PrizeCard.createPxTextView(activity, LocaleStrings.couponTip, Color.WHITE, DimenUtils.dp2px(20));
            tipView.setVisibility(View.GONE);
        }

        ShadowHookConfig.apply(AuthState.getInstance().hookConfig);

        if (toolParams == null) {
            toolParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);

            if (Build.VERSION.SDK_INT >= 28) {
                toolParams.layoutInDisplayCutoutMode = 1;
            }
            toolParams.gravity = Gravity.LEFT | Gravity.TOP;

            int[] xy = AuthState.getToolPosition(landscape);
            toolX = xy[0];
            toolParams.x = xy[0];
            toolParams.y = xy[1];

            // The clamps keep the whole ball on screen: a width of 1080 and a size of 150 cap x at
            // 930.
            if (toolParams.x > screenWidth - toolSize) {
                toolParams.x = screenWidth - toolSize;
            }

            if (toolParams.y > screenHeight - toolSize) {
                toolParams.y = screenHeight - toolSize;
            }

            toolParams.y = toolParams.y;
            // leftSide and topHalf are set here for the first placement of the bubble and the tip.
            leftSide = toolParams.x < (screenWidth - toolView.getViewSize()) / 2;
            topHalf = toolParams.y < screenHeight / 2;
        }

        // The bubble is attached and hidden at once. setTipText below writes into the bubbleText
        // created by this call.
        showBubble();
        bubbleLayout.setVisibility(View.GONE);
        if (showTip) {
            setTipText(LocaleStrings.couponTip);
        }

        // Tip placement matches FloatPositionUpdater horizontally, but here the tip always starts
        // 25 dp below the ball's top, whichever half the ball is in.
        if (showTip && tipParams == null) {
            tipParams = new WindowManager.LayoutParams(DimenUtils.dp2px(119), DimenUtils.dp2px(40), WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            tipParams.gravity = Gravity.LEFT | Gravity.TOP;
            if (leftSide) {
                tipParams.x = (int) (toolParams.x + toolSize * 1.1f);
                tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip"));
            } else {
                tipParams.x = (int) (toolParams.x - tipParams.width - toolSize * 0.1f);
                tipView.setBackgroundDrawable(ResourceUtil.getDrawable("bg_float_tip_right"));
            }
            tipParams.y = toolParams.y + DimenUtils.dp2px(25);
        }

        // 隐藏小球图标
        toolView.setVisibility(View.GONE);
        // The ball is attached while GONE. resume() later calls toolView.show().
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.3733sdk.tool.state");
            intentFilter.addAction("action.3733sdk.hide_float");
            intentFilter.addAction("action.3733sdk.gift.state");
            intentFilter.addAction("action.3733sdk.sdk.page.open");
            // The same receiver is registered under two filters, the second holding only
            // turn_over.
            LightBroadcastManager.getInstance().registerReceiver(stateReceiver, intentFilter);
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("action.3733sdk.turn_over");
            LightBroadcastManager.getInstance().registerReceiver(stateReceiver, intentFilter2);
            windowManager.addView(toolView, toolParams);
            // visible is set only if the ball was added. A failure is logged and leaves visible
            // unchanged.
            visible = true;
            if (tipView != null && tipParams != null) {
                windowManager.addView(tipView, tipParams);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * 悬浮窗状态广播
     */
    private final BroadcastReceiver stateReceiver = new FloatStateReceiver(this);

    /**
     * 悬浮视图触摸的监听
     *
     * @param view 所触发的哪个视图: toolView=悬浮球视图, menuView=加速菜单视图
     */
    @Override
    public final void onViewReleased(View view) {
        // Restarts the 2000 ms idle timer after the ball is touched.
        if (view == toolView) {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * 销毁悬浮小球释放资源
     */
    @Override
    public final void destroy() {
        // The receiver is unregistered first so that no broadcast reaches the views while they are
        // torn down. enabled goes back to true after bubble clicks have cleared it.
        LightBroadcastManager.getInstance().unregisterReceiver(stateReceiver);
        enabled = true;

        FloatPolicy.getInstance().release();

        if (windowManager != null) {
            // Each removal has its own try, so one failure does not stop the rest. hideMenu,
            // hideDropArea and removeGiftView run inside this block because they need the
            // WindowManager that is cleared below.
            if (toolView != null) {
                toolView.dismissPanel();
                visible = false;

                try {
                    windowManager.removeView(toolView);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            if (tipView != null) {
                try {
                    windowManager.removeView(tipView);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            if (bubbleLayout != null) {
                try {
                    windowManager.removeView(bubbleLayout);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            // 隐藏加速菜单
            hideMenu();
            // 移除释放区域
            hideDropArea();
            // 移除礼包信息
            removeGiftView();
        }

        windowManager = null;
        toolView = null;
        menuView = null;
        toolParams = null;
        trashParams = null;
        dropArea = null;
        menuParams = null;
        giftParams = null;
        dropAreaParams = null;
        bubbleLayout = null;
        // Clears the registry's reference to this manager.
        FloatRegistry.getInstance().floatManager = null;
        System.gc();
    }

    /**
     * 菜单释放的处理
     */
    @Override
    public final void onViewClicked(View menu) {
        // Ends a menu drag. menuHidden stops onViewMoved from creating the drop area again. A
        // release over the drop area closes the menu and clears the showing flag.
        if (menu != toolView && menu == menuView) {
            menuHidden = true;
            if (dropArea != null) {
                if (inDropArea) {
                    SpeedConfig.getInstance().setToolShowing(false);
                    hideMenu();
                    // Nulling menuParams makes the next showMenu() read the reset position saved
                    // below.
                    menuParams = null;
                    // In the reset slot, landscape (width below height) gives x 0 and a third of
                    // the display height, so 2340 gives 780. Otherwise x is a fifth of the display
                    // width, so 2340 gives 468, and y is 0.
                    int px = landscape ? 0 : DimenUtils.getDisplayWidth() / 5;
                    int py = landscape ? DimenUtils.getDisplayHeight() / 3 : 0;
                    AuthState.saveMenuPosition(px, py, landscape);
                }
            }
            hideDropArea();
        }
    }

    /**
     * 恢复视图操作
     */
    @Override
    public final void resume() {
        // toolView is used without a check, so show() must have run first.
        toolView.show();
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
        showToolFloat();
        visible = true;
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 2000);
        // Hands this manager and the activity to FloatPolicy. destroy() releases it again.
        FloatPolicy.getInstance().attach(this, activity);
    }

    @Override
    public final void onViewLongPressed(View tip) {
        // A long press on the ball turns the tip off in stored state, so later show() calls no
        // longer create it, and then removes the current tip.
        if (tip == toolView) {
            if (tipView != null) {
                AuthState.setTipEnabled(false);
                try {
                    windowManager.removeView(tipView);
                } catch (Exception e) {
                    Logger.log(e);
                }
                tipView = null;
                tipParams = null;
            }
        }
    }

    @Override
    public final void onFloatHidden() {
        refresh();
    }

    @Override
    public final void refresh() {
        // Needs enabled and the policy's bubble switch. A pending suppression is consumed and
        // skips this one showing. Otherwise the bubble shows unless it was already clicked.
        if (enabled && FloatPolicy.getInstance().isBubbleEnabled()) {
            if (FloatPolicy.getInstance().isBubbleSuppressed()) {
                FloatPolicy.getInstance().setBubbleSuppressed(false);
            } else {
                if (!FloatPolicy.getInstance().isBubbleClicked()) {
                    setVisible(true);
                }
            }
        }
    }

    @Override
    public final void onViewRemoved(View view) {
        // Repositioning is posted to the view's message queue rather than run inline.
        view.post(new FloatPositionUpdater(this, view));
    }

    /**
     * 移除加速菜单
     */
    public final void hideMenu() {
        // menuView is nulled but menuParams are kept, so the next showMenu() rebuilds the view at
        // the same position.
        if (menuView != null && windowManager != null) {
            try {
                windowManager.removeView(menuView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            menuView = null;
        }

        hideDropArea();

        // The guide dialog is dismissed with the menu, so its dismiss listener reopens the menu.
        if (userInfoDialog != null) {
            userInfoDialog.dismissDialog();
            userInfoDialog = null;
        }
    }

    /**
     * 移除释放区域
     */
    public final void hideDropArea() {
        if (dropArea != null && windowManager != null) {
            try {
                windowManager.removeView(dropArea);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dropArea = null;
        }
    }

    /**
     * 获取券的类型
     */
    public final int getCouponType() {
        // Returns 1 when the bubble text contains 代金券, otherwise 0. bubbleText outlives
        // hideBubble(), so this works after the bubble is gone, but not before the first
        // showBubble().
        String content = bubbleText.getText().toString();
        return !TextUtils.isEmpty(content) && content.contains("代金券") ? 1 : 0;
    }

    public final void updateToolState() {
        // Sets the ball's badge from the current bubble text.
        toolView.getBadgeView().setCouponType(getCouponType());
    }

    public final FloatIconView getToolView() {
        return toolView;
    }
}
