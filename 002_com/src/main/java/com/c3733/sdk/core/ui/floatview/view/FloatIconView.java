/*
 * Draws a draggable floating icon in its own window and turns touches into calls on a
 * FloatViewCallback, which receives the window positions to apply. A touch down cancels any edge
 * animation and records grab offsets. Moving past the touch slop starts a drag that reports
 * bounded positions. Release either snaps the icon to the nearest edge through DragXUpdateListener
 * or DragYUpdateListener, or counts as a click. A click opens the FloatView panel and any
 * not-yet-shown activity and notice dialogs, and hides the icon until onDismiss shows it again.
 * hideToEdge and FadeOutListener tuck the icon half off-screen at alpha 0.5, and resetView undoes
 * that.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.PanelStateHelper;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.floatview.FloatMessageHandler;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.FloatViewCallback;
import com.c3733.sdk.core.widget.dialog.NoticeDialog;
import com.c3733.sdk.core.widget.dialog.NoticeListDialog;

import java.util.List;

public class FloatIconView extends BaseView2 implements DialogInterface.OnDismissListener,
        View.OnTouchListener {
    /**
     * Panel opened by a click; showPendingDialogs recreates it if it is null, and its dismissal
     * comes back through onDismiss.
     */
    private FloatView floatPanel;
    /**
     * Wrapper around the icon that every animation moves, rotates or fades; the window itself
     * moves only through the callback.
     */
    RelativeLayout container;
    private ImageView iconView;
    /**
     * Coupon mark on the icon's corner, shown while the bubble offers a coupon.
     */
    private CouponBadgeView badgeView;
    /**
     * Receives every touch, drag and click notification; each use checks for null, so events are
     * dropped while it is unset.
     */
    FloatViewCallback callback;
    private Activity activity;
    /**
     * Raw screen point of the last touch down or up, used as the origin for the slop test; the
     * snap listeners overwrite one coordinate with animated values.
     */
    PointF touchPoint;
    private int iconSize;
    /**
     * dragOffsetX and dragOffsetY hold the gap between the view's real screen top-left and the
     * window x/y, measured on touch down and subtracted from every drag position so the icon does
     * not jump under the finger.
     */
    private float dragOffsetX;
    private float dragOffsetY;

    /**
     * Distance in pixels a finger must move from touchPoint before the touch counts as a drag.
     */
    private float touchSlop;
    /**
     * Touch position inside the view at touch down, so the icon keeps the same grab point while it
     * is dragged.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * True from crossing the slop until release; decides whether ACTION_UP snaps or clicks.
     */
    private boolean dragging;
    /**
     * Time of the last accepted click on the elapsedRealtime clock, used for the 500 ms debounce.
     */
    private long lastClickTime;
    /**
     * Running hideToEdge animation, kept so a new touch can cancel it; FadeOutListener sets it
     * back to null.
     */
    Animator currentAnimator;
    /**
     * Built once around the panel; forwardEvent hands ActionEntity messages to it.
     */
    private FloatMessageHandler eventDispatcher;
    private int screenWidth;
    private int screenHeight;
    /**
     * Portrait when width is less than height. A square screen counts as landscape, so the icon
     * then docks to the top or bottom instead of the sides.
     */
    private boolean isPortrait;

    public FloatIconView(Activity activity) {
        super(activity);
        this.activity = activity;
        floatPanel = new FloatView(getContext());
        if (this.eventDispatcher == null) {
            this.eventDispatcher = new FloatMessageHandler(floatPanel);
        }
        this.readScreenMetrics();
    }

    /**
     * Undoes every effect of hideToEdge and bounceHint; alpha 1 is also the value onClick reads as
     * the fully shown state.
     */
    final void resetView() {
        this.container.setTranslationX(0.0F);
        this.container.setTranslationY(0.0F);
        this.container.setRotation(0.0F);
        this.container.setAlpha(1.0F);
    }

    /**
     * Called again before each layout decision so that a rotation since the last touch is taken
     * into account.
     */
    private void readScreenMetrics() {
        this.screenWidth = DimenUtils.getScreenWidth(
                GameSDK.defaultSDK().getActivityContext());
        this.screenHeight = DimenUtils.getScreenHeight(
                GameSDK.defaultSDK().getActivityContext());
        this.isPortrait = this.screenWidth < this.screenHeight;
    }

    @Override
    protected final void bindListeners() {
        // onTouch always returns true, so the framework never produces clicks itself; onClick runs
        // only through performClick on ACTION_UP.
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    protected final void createViews(Context context) {
        // Child clipping is off so the container can still draw while it is translated half
        // outside the view or rotated.
        this.setClickable(false);
        this.setClipChildren(false);
        this.container = new RelativeLayout(context);
        // The container takes the icon's size.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.addView(this.container, containerParams);

        this.iconView = new ImageView(context);
        this.iconView.setId(65537);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setImageBitmap(ResourceUtil.loadBitmap("float_icon"));
        // iconSize must already be set by initIconSize; while the field is still 0 the icon is
        // laid out at zero size.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
        this.container.addView(this.iconView, iconParams);

        this.badgeView = new CouponBadgeView(context);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(this.iconSize / 5, this.iconSize / 5);
        badgeParams.addRule(RelativeLayout.ALIGN_TOP, this.iconView.getId());
        badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, this.iconView.getId());
        this.container.addView(this.badgeView, badgeParams);
    }

    public final CouponBadgeView getBadgeView() {
        return this.badgeView;
    }

    public final void setCallback(FloatViewCallback callback) {
        this.callback = callback;
    }

    public final void forwardEvent(ActionEntity actionEntity) {
        if (eventDispatcher != null) {
            eventDispatcher.handleMessage(actionEntity);
        }
    }

    /**
     * Hides the icon while the panel is open; the panel's dismissal calls onDismiss, which shows
     * it again.
     */
    public final void showPendingDialogs() {
        if (floatPanel == null) {
            floatPanel = new FloatView(getContext());
        }
        floatPanel.showPanel();
        floatPanel.setDismissListener(this);
        this.setVisibility(View.GONE);
        List<FilterItem> activities = DataManager.getInstance().getActivities();
        // Each dialog opens at most once per CoreApi flag. The flag is set before the dialog is
        // shown, so a second click cannot queue another copy, and both dialogs may open from the
        // same click.
        if (activities != null && !activities.isEmpty() && AuthState.isActivitiesEnabled()
                && !CoreApi.getCoreApi().isHasShowedActivities()) {
            CoreApi.getCoreApi().setHasShowedActivities(true);
            (new NoticeDialog(GameSDK.defaultSDK().getActivityContext())).setListener(
                    new ActivitiesDialogCallback(this)).show();
        }

        List<FilterItem> notices = DataManager.getInstance().getNotices();
        if (notices != null && !notices.isEmpty() && AuthState.isNoticesEnabled()
                && !CoreApi.getCoreApi().isHasShowedNotices()) {
            CoreApi.getCoreApi().setHasShowedNotices(true);
            (new NoticeListDialog(GameSDK.defaultSDK().getActivityContext())).setListener(
                    new NoticesDialogCallback(this)).show();
        }
    }

    @Override
    protected final void initTouchSlop(Context context) {
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final int getViewSize() {
        return this.iconSize;
    }

    @Override
    protected final void initIconSize(Context context) {
        this.iconSize = this.getPixelWith750(90);
        // touchPoint is allocated here; onTouch and both snap listeners write into it without a
        // null check.
        this.touchPoint = new PointF();
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
        // The reset comes before the animation so that a half-hidden icon reappears whole; posting
        // defers the scale-in until the container's message queue runs it.
        this.resetView();
        this.container.post(new ShowFadeRunnable(this));
    }

    public final void bounceHint() {
        this.resetView();
        this.readScreenMetrics();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
        float offset;
        if (this.isPortrait) {
            // Nudges the icon a tenth of its size toward the screen centre and back in 200 ms,
            // judging the side by the window x at which the icon would be centred. Example:
            // screenWidth 1080, iconSize 90, x 0 gives 0 < 495, so the icon moves 0 → 9 → 0 px.
            boolean onLeft = layoutParams.x < this.screenWidth / 2 - this.iconSize / 2;
            offset = onLeft ? (float) (this.iconSize / 10) : (float) (-this.iconSize / 10);
        } else {
            boolean onTop = layoutParams.y < this.screenHeight / 2 - this.iconSize / 2;
            offset = onTop ? (float) (this.iconSize / 10) : (float) (-this.iconSize / 10);
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this.container, this.isPortrait ?
                "translationX" : "translationY", new float[] {0.0F, offset, 0.0F});
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public final void hideToEdge() {
        this.resetView();
        this.readScreenMetrics();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
        // Slides the container half an icon past the nearest edge, by window x in portrait or
        // window y in landscape; iconSize 90 gives a 45 px shift.
        if (this.isPortrait) {
            boolean onLeft = layoutParams.x < this.screenWidth / 2 - this.iconSize / 2;
            this.currentAnimator = ObjectAnimator.ofFloat(
                    this.container, "translationX", new float[] {onLeft ?
                            (float) (-this.iconSize / 2) : (float) (this.iconSize / 2)});
        } else {
            boolean onTop = layoutParams.y < this.screenHeight / 2 - this.iconSize / 2;
            // At the top edge the icon is also turned 180 degrees while it moves up.
            if (onTop) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(new Animator[] {
                        ObjectAnimator.ofFloat(this.container, "translationY",
                                new float[] {(float) (-this.iconSize / 2)}),
                        ObjectAnimator.ofFloat(this.container, "rotation", new float[]{180.0F})});
                this.currentAnimator = set;
            } else {
                this.currentAnimator = ObjectAnimator.ofFloat(
                        this.container, "translationY", new float[] {
                                (float) (this.iconSize / 2)});
            }
        }

        // Single-value animators start from the current property value, which resetView has just
        // set to 0; the listener fades the icon once the move ends.
        this.currentAnimator.setDuration(200L).addListener(new FadeOutListener(this));
        this.currentAnimator.start();
    }

    public final void dismissPanel() {
        if (this.floatPanel != null) {
            this.floatPanel.reset();
        }
    }

    public final FloatView getFloatPanel() {
        return this.floatPanel;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted one are ignored. A half-hidden icon (alpha not
        // 1) is only restored and reported as released. A fully shown one reports a long press,
        // opens the panel and dialogs, and restores any pending PanelStateHelper state.
        long currentTime = SystemClock.elapsedRealtime();

        long timeDiff = currentTime - this.lastClickTime;
        // 两次点击间隔必须大于等于 500毫秒
        if (timeDiff < 500) {
            return;
        }
        this.lastClickTime = currentTime;
        if ((double)this.container.getAlpha() != 1.0D)  {
            this.resetView();
            if (this.callback != null) {
                this.callback.onViewReleased(this);
            }
        } else {
            if (this.callback != null) {
                this.callback.onViewLongPressed(this);
            }
            this.showPendingDialogs();
            if (PanelStateHelper.getInstance().isPending()) {
                PanelStateHelper.getInstance().clearPending();
                PanelStateHelper.getInstance().restore();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The callback hears onViewRemoved before the superclass handles the new configuration.
        if (this.callback != null) {
            this.callback.onViewRemoved(this);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // show() is virtual, so a subclass such as GatedFloatIconView can keep the icon hidden
        // after the panel closes.
        if (this.callback != null) {
            this.callback.onViewReleased(this);
            this.callback.onFloatHidden();
        }
        PanelStateHelper.getInstance().onDismissed(this.getContext());
        this.show();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.readScreenMetrics();
                this.dragging = false;
                this.touchPoint.x = event.getRawX();
                this.touchPoint.y = event.getRawY();
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
                if (this.isPortrait) {
                    // In portrait x always snaps to a side, so only y needs an offset. dragOffsetY
                    // is the view's screen top minus window y. Example: rawY 600, local y 30 and
                    // window y 520 give 50. Negative results become 0.
                    this.dragOffsetX = 0.0F;
                    layoutParams.y = ActionItem.clamp(layoutParams.y, 0, this.screenHeight - this.iconSize);
                    this.dragOffsetY = this.touchPoint.y - this.touchDownY - (float) layoutParams.y;
                    this.dragOffsetY = this.dragOffsetY < 0.0F ? 0.0F : this.dragOffsetY;
                } else {
                    // Landscape mirrors the same measurement on the x axis.
                    layoutParams.x = ActionItem.clamp(layoutParams.x, 0, this.screenWidth - this.iconSize);
                    this.dragOffsetX = this.touchPoint.x - this.touchDownX - (float) layoutParams.x;
                    this.dragOffsetX = this.dragOffsetX < 0.0F ? 0.0F : this.dragOffsetX;
                    this.dragOffsetY = 0.0F;
                }

                // Cancelling a running hide fires FadeOutListener.onAnimationCancel, which resets
                // the view before a drag can start.
                if (this.currentAnimator != null) {
                    this.currentAnimator.cancel();
                }

                if (this.callback != null) {
                    this.callback.onViewAdded(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                this.touchPoint.x = event.getRawX();
                this.touchPoint.y = event.getRawY();
                // The slop was never crossed, so this is a click; performClick reaches onClick
                // through the listener set in bindListeners.
                if (!this.dragging) {
                    this.performClick();
                    if (this.callback != null) {
                        this.callback.onViewPressed(this);
                    }
                } else {
                    // 基于偏移量的校正
                    int left = (int) (event.getRawX() - this.touchDownX - this.dragOffsetX);
                    int top = (int) (event.getRawY() - this.touchDownY - this.dragOffsetY);
                    // The bounds use the metrics read on ACTION_DOWN; they are refreshed only
                    // afterwards, for the snap target.
                    final int targetLeft = ActionItem.clamp(left, 0, this.screenWidth - this.iconSize);
                    final int targetTop = ActionItem.clamp(top, 0, this.screenHeight - this.iconSize);
                    this.readScreenMetrics();
                    if (this.isPortrait) {
                        // The icon snaps to the side nearer to its left edge. Example: screenWidth
                        // 1080 and iconSize 90 give a threshold of 495, so targetLeft 600 animates
                        // to 990 and targetLeft 400 to 0, over 300 ms.
                        int targetX = targetLeft > this.screenWidth / 2 - this.iconSize / 2 ? this.screenWidth - this.iconSize : 0;
                        ValueAnimator va = ValueAnimator.ofFloat(targetLeft, targetX);
                        va.setDuration(300L);
                        va.addUpdateListener(new DragXUpdateListener(this, targetX, targetTop));
                        va.start();
                    } else {
                        // Landscape snaps to 0 or screenHeight - iconSize in the same way and
                        // keeps targetLeft fixed.
                        int targetY = targetTop > this.screenHeight / 2 - this.iconSize / 2 ? this.screenHeight - this.iconSize : 0;
                        ValueAnimator va = ValueAnimator.ofFloat(targetTop, targetY);
                        va.setDuration(300L);
                        va.addUpdateListener(new DragYUpdateListener(this, targetY, targetLeft));
                        va.start();
                    }
                    this.dragging = false;
                }

                // onViewClicked is sent on every release, after either the click path or the snap
                // path.
                if (this.callback != null) {
                    this.callback.onViewClicked(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, each move reports a new bounded window position; positions are
                // dropped if no callback is set.
                if (this.dragging) {
                    if (this.callback != null) {
                        // 基于偏移量的校正
                        int left = (int) (event.getRawX() - this.touchDownX - this.dragOffsetX);
                        int top = (int) (event.getRawY() - this.touchDownY - this.dragOffsetY);
                        final int targetLeft = ActionItem.clamp(left, 0, this.screenWidth - this.iconSize);
                        final int targetTop = ActionItem.clamp(top, 0, this.screenHeight - this.iconSize);
                        this.callback.onViewMoved(this, targetLeft, targetTop);
                    }
                } else if (DimenUtils.getDistance(this.touchPoint, new PointF(event.getRawX(), event.getRawY())) >= this.touchSlop) {
                    this.dragging = true;
                    this.resetView();
                }
        }

        // Every event is consumed, including ACTION_CANCEL, which falls through the switch and
        // leaves dragging unchanged until the next touch down.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
