/*
 * Floating bubble added directly to the WindowManager. It shows download progress over the
 * launcher icon, and on failure a retry prompt. BaseView2's init hooks build the layout and read
 * the screen size and touch slop. The ProgressListener callbacks post ProgressUpdateRunnable,
 * CompleteRunnable or RetryRunnable so the child views change on the UI thread. attachToWindow
 * places the bubble at the right edge, centred vertically; it stays hidden until showView. A touch
 * drags the bubble vertically, and a touch that never passes the slop becomes a click for the
 * listener the controller sets.
 */
package com.c3733.sdk.core.ui.floatview.download;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.Orientation;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.FloatWindow;

public final class FloatView extends BaseView2 implements View.OnTouchListener, ProgressListener, FloatWindow {
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * True when the screen is taller than wide; only then is a drag offset computed on touch down.
     */
    private boolean portrait;
    private int viewWidth, viewHeight;
    private int screenWidth, screenHeight;

    /**
     * Raw screen position of the last down or up event; a move must travel touchSlop from it
     * before dragging starts.
     */
    private PointF touchStart;
    private float touchSlop;
    /**
     * Part of the raw touch y not explained by the window's y and the touch's y inside the view;
     * it is subtracted while dragging.
     */
    private float dragOffset;
    private float touchDownY;
    private boolean dragging;

    TextView statusText;
    ProgressBar progressBar;
    Drawable retryIcon;

    public FloatView(Context context) {
        super(context);
    }

    /**
     * Refreshed on touch down and on configuration change, so drag limits follow rotation.
     */
    private void updateScreenSize() {
        screenWidth = DimenUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext());
        screenHeight = DimenUtils.getScreenHeight(GameSDK.defaultSDK().getActivityContext());
        portrait = screenWidth < screenHeight;

        if (layoutParams != null) {
            // After a size change, limits the window to 0..screen minus view size in each axis so
            // the bubble stays on screen, then applies the new position.
            layoutParams.x = ActionItem.clamp(layoutParams.x, 0, screenWidth - viewWidth);
            layoutParams.y = ActionItem.clamp(layoutParams.y, 0, screenHeight - viewHeight);
            if (windowManager != null) {
                windowManager.updateViewLayout(this, layoutParams);
            }
        }
    }

    @Override
    protected final void initListener() {
        setOnTouchListener(this);
    }

    @Override
    public final void onProgress(int progress, long totalBytes, long currentBytes) {
        // Callbacks can come from the download thread, so the view change is posted to the UI
        // thread.
        post(new ProgressUpdateRunnable(this, progress));
    }

    @Override
    protected final void initView(Context context) {
        // These sizes set the content box and also the on-screen limits used when placing and
        // dragging the window.
        viewWidth = getPixelWith750(108);
        viewHeight = getPixelWith750(100);

        setPadding(getPixelWith750(8), getPixelWith750(8), getPixelWith750(16), getPixelWith750(8));
        // Translucent black background, colour 0xB3000000, drawn by
        // DrawableUtils.createCornerDrawable.
        setBackgroundDrawable(DrawableUtils.createCornerDrawable(0xB3000000, getPixelWith750(30), getPixelWith750(30), 0.0F, 0.0F));

        com.c3733.sdk.core.view.layout.RoundedLayout layout = new com.c3733.sdk.core.view.layout.RoundedLayout(context);
        layout.setCornerRadius(12.0F);
        addView(layout, new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        ImageView logo = PrizeCard.createScaledImageView(context, "ic_3733_launcher");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(logo, lp);

        // A vertical progress bar fills the same box as the logo and is drawn over it.
        progressBar = PrizeCard.createProgressBar(context, Gravity.NO_GRAVITY, Integer.MIN_VALUE, 0.0F, Orientation.VERTICAL);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, lp);

        // Centred status text on top of the bar; it stays empty until the complete or retry
        // runnable sets it.
        statusText = PrizeCard.createBoldTextView(context, "", Color.WHITE, true, getPixelWith750(26));
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(statusText, lp);

        // Starts hidden; the click listeners call showView after attaching.
        setVisibility(GONE);
    }

    @Override
    public final void onComplete(String apkPath) {
        post(new CompleteRunnable(this));
    }

    @Override
    public final void onFailed() {
        post(new RetryRunnable(this));
    }

    @Override
    protected final void initData(Context context) {
        // The window manager comes from the given context, while screen size is read from the
        // SDK's activity context.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchStart = new PointF();
    }

    @Override
    public final void attachToWindow() {
        // Only runs while layoutParams is null, so repeated calls do not add the view twice.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGBA_8888);
            // With a top-left origin, x and y are absolute screen pixels.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Right edge, vertically centred. For example, a 1080x1920 screen and a 120x110 view
            // give x 960 and y 905.
            layoutParams.x = screenWidth - viewWidth;
            layoutParams.y = (screenHeight - viewHeight) / 2;
            if (windowManager != null) {
                windowManager.addView(this, layoutParams);
            }
        }
    }

    @Override
    public final void removeFromWindow() {
        // removeView throws when the view is not attached; that case is ignored so dismiss always
        // finishes.
        try {
            if (windowManager != null) {
                windowManager.removeView(this);
            }
        } catch (Exception e) {
            // Ignore
        }
        layoutParams = null;
        windowManager = null;
        retryIcon = null;
    }

    @Override
    public final void showView() {
        setVisibility(VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // 点击事件由外部设置
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the screen size and re-limits the position before the superclass handles the
        // change.
        updateScreenSize();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reads the screen size fresh so drag limits match the current orientation.
                updateScreenSize();
                dragging = false;
                touchStart.x = event.getRawX();
                touchStart.y = event.getRawY();
                // The touch's y inside the view, kept so the bubble does not jump under the
                // finger.
                touchDownY = event.getY();

                if (portrait) {
                    layoutParams.y = ActionItem.clamp(layoutParams.y, 0, screenHeight - viewHeight);
                    // For example, raw y 600, y in the view 40 and window y 500 give an offset of
                    // 60. A later raw y of 700 then moves the window to 700 - 40 - 60 = 600.
                    dragOffset = touchStart.y - touchDownY - layoutParams.y;
                    if (dragOffset < 0) dragOffset = 0;
                } else {
                    dragOffset = 0;
                }
                break;

            case MotionEvent.ACTION_UP:
                touchStart.x = event.getRawX();
                touchStart.y = event.getRawY();
                if (dragging) {
                    dragging = false;
                } else {
                    // A release without dragging counts as a tap and fires the OnClickListener set
                    // by the controller.
                    performClick();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Only y changes while dragging; x stays at the edge chosen in attachToWindow.
                    int y = (int) (event.getRawY() - touchDownY - dragOffset);
                    layoutParams.y = ActionItem.clamp(y, 0, screenHeight - viewHeight);
                    if (windowManager != null) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                } else {
                    PointF current = new PointF(event.getRawX(), event.getRawY());
                    // Dragging starts once the finger has moved at least the system touch slop
                    // from the down point.
                    if (DimenUtils.distance(touchStart, current) >= touchSlop) {
                        dragging = true;
                    }
                }
                break;
        }
        // Every touch is consumed, so clicks reach the listener only through performClick.
        return true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
