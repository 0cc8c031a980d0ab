/*
 * Hosts a slide-in panel inside a DialogWrapper. In landscape the panel enters from the left, with
 * a black spacer beside it sized from the display cutout; in portrait it spans the screen width at
 * the bottom. buildLayout creates panelLayout holding the spacer and a SwipeDismissView as
 * contentView, and applyLayout rebuilds their layout params whenever the orientation, requested
 * height or offset changes. showPanel creates the wrapper once and animates contentView in,
 * animateOut animates it out, and showFloatMessage shows a FloatWebView page through the
 * PanelAnimator. The Back key goes first to the animator's current view, then to handleBack.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.CutoutUtils;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.view.PanelAnimator;
import com.c3733.sdk.core.view.PanelContentView;

/**
 * 侧滑面板
 */
public class SlidePanelDialog extends BaseView2 implements DialogInterface.OnKeyListener {

    /**
     * Created on the first showPanel and dropped by reset, so the next show builds a new one.
     */
    protected DialogWrapper panel;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Passed to setSlideFraction in portrait only.
     */
    private int offset = 0;
    int panelWidth;
    private int panelHeight;
    /**
     * Portrait panel height. buildLayout starts it at MATCH_PARENT until setRequestedHeight
     * changes it.
     */
    private int requestedHeight;
    RelativeLayout panelLayout;
    PanelContentView contentView;
    /**
     * While true, animateOut returns without starting an animation.
     */
    boolean busy = false;
    PanelAnimator animator;
    private boolean firstFocus = true;
    private boolean landscape;
    /** The panel comes in from the left (landscape) instead of from the bottom. */
    boolean leftSide;
    /** Swiping the panel away is allowed. */
    boolean swipeEnabled = true;
    /**
     * Width of the landscape spacer; in portrait it is reused as the panel's top margin.
     */
    private int leftWidth = 0;
    private View leftSpacer;
    private FloatWebView floatView;

    public SlidePanelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onAttach(Context context) {
        // PanelAnimator wraps contentView, so it is only valid if buildLayout has already created
        // contentView.
        animator = new PanelAnimator(contentView);
    }

    private void loadLayoutMetrics() {
        landscape = DimenUtils.isLandscape();
        // The panel enters from the left exactly when the screen is landscape.
        leftSide = landscape;
        // Spacer width: the notch width, or a default when there is none
        int cut = CutoutUtils.getCutoutHeight();
        if (cut == 0) {
            leftWidth = getPixelWith750(60);
        } else {
            leftWidth = cut;
        }

        // This is not a clamp: any width above 70 units is replaced by 65 units, so a cutout of 72
        // units ends up narrower than one of 69.
        if (leftWidth > getPixelWith750(70))
            leftWidth = getPixelWith750(65);
    }

    private void updateSideVisibility() {
        if (landscape) {
            // The spacer shows only when both landscape and leftSide are true; in every other case
            // it is GONE.
            if (leftSide) leftSpacer.setVisibility(VISIBLE);
            else leftSpacer.setVisibility(GONE);
        } else {
            leftSpacer.setVisibility(GONE);
        }
    }

    final void handleBack() {
        // When animator.canSlideBack() is true, only the current page leaves, sliding right by
        // this view's width while fadeIn runs; otherwise animateOut closes the whole panel.
        if (animator.canSlideBack()) {
            int xStart = getWidth();
            Animation slide = MissionItem.slideRight(xStart);
            Animation fade = MissionItem.fadeIn();
            animator.runExitAnimation(slide, fade);
        } else {
            animateOut();
        }
    }

    final void animateOut() {
        // Does nothing while busy, before the panel is first shown, or after reset.
        if (busy || panel == null)
            return;
        Animation slide;
        Animation fade;

        AnimationSet anim = new AnimationSet(true);

        // The exit mirrors the entry in showPanel: left by the content params width in landscape,
        // down by panelHeight in portrait. Each direction ends in a different listener class.
        if (leftSide) {
            slide = MissionItem.slideLeft(contentView.getLayoutParams().width);
            fade = MissionItem.fadeOut();
            anim.addAnimation(slide);
            anim.addAnimation(fade);
            anim.setAnimationListener(new ResetAnimationListener(this));
            contentView.startAnimation(anim);
        } else {
            slide = MissionItem.slideDown(panelHeight);
            fade = MissionItem.fadeOut();
            anim.addAnimation(slide);
            anim.addAnimation(fade);
            anim.setAnimationListener(new StateAnimationListener(this));
            contentView.startAnimation(anim);
        }
    }

    private void applyLayout() {
        // Reloads orientation and spacer width first, because every size below depends on leftSide
        // and leftWidth.
        loadLayoutMetrics();
        if (leftSide) {
            panelWidth = getPixelWith750(680);
            panelHeight = RelativeLayout.LayoutParams.MATCH_PARENT; // Fullscreen vertically.
            // Landscape ignores offset and always uses slide fraction 0; portrait passes the
            // stored offset.
            contentView.setSlideFraction(0.0F);
        } else {
            panelWidth = DimenUtils.getScreenWidth(); // Fullscreen horizontally.
            panelHeight = requestedHeight;
            contentView.setSlideFraction(offset);
        }
        // Layout position calculation, relative to the window sides.
        RelativeLayout.LayoutParams lpLayout = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        lpLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (leftSide) lpLayout.topMargin = 0;
        else lpLayout.topMargin = leftWidth;

        panelLayout.setLayoutParams(lpLayout);

        // Set left side spacer
        RelativeLayout.LayoutParams lpSpacer;
        if (leftSide) {
            lpSpacer = new RelativeLayout.LayoutParams(leftWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            // In portrait a 0×0 spacer at the bottom is still the anchor the content sits ABOVE,
            // so the content reaches down to the bottom edge.
            lpSpacer = new RelativeLayout.LayoutParams(0, 0);
        }
        lpSpacer.addRule(leftSide ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftSpacer.setLayoutParams(lpSpacer);
        // View does not override hashCode, so this reapplies the same id that the content rule
        // below points at.
        leftSpacer.setId(leftSpacer.hashCode());

        // Show or hide side areas, depending on current orientation.
        updateSideVisibility();

        // Place the content view next to the spacer
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (leftSide) lpContent.addRule(RelativeLayout.RIGHT_OF, leftSpacer.getId());
        else lpContent.addRule(RelativeLayout.ABOVE, leftSpacer.getId());

        contentView.setLayoutParams(lpContent);

    }

    public final void setRequestedHeight(int height) {
        // Takes effect only in portrait, where panelHeight comes from it; the re-layout runs at
        // once.
        requestedHeight = height;
        applyLayout();
    }

    public final void setOffset(int offset) {
        // Stored, then laid out again at once; only the portrait branch of applyLayout reads it.
        this.offset = offset;
        applyLayout();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void buildLayout(Context context) {
        loadLayoutMetrics();
        panelLayout = new RelativeLayout(context);
        panelLayout.setId(panelLayout.hashCode());
        panelLayout.setBackgroundColor(0);

        // From here on, applyLayout uses MATCH_PARENT as the portrait height until
        // setRequestedHeight is called.
        requestedHeight = RelativeLayout.LayoutParams.MATCH_PARENT;

        if (leftSide) {
            panelWidth = getPixelWith750(680);
        } else {
            panelWidth = DimenUtils.getScreenWidth();
        }
        // Starts as MATCH_PARENT in both orientations.
        panelHeight = requestedHeight;

        // Layout position calculation, relative to the window sides.
        RelativeLayout.LayoutParams lpLayout = new RelativeLayout.LayoutParams(
                panelWidth, panelHeight);
        lpLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (leftSide)
            lpLayout.topMargin = 0;
        else
            lpLayout.topMargin = leftWidth;

        addView(panelLayout, lpLayout);

        // Create left side spacer

        leftSpacer = new View(context);
        leftSpacer.setId(leftSpacer.hashCode());
        leftSpacer.setBackgroundColor(0xff000000);

        RelativeLayout.LayoutParams lpSpacer;
        if (leftSide) {
            lpSpacer = new RelativeLayout.LayoutParams(leftWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            lpSpacer = new RelativeLayout.LayoutParams(0, 0);
        }
        lpSpacer.addRule(leftSide ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_BOTTOM);

        panelLayout.addView(leftSpacer, lpSpacer);
        updateSideVisibility();
        // Create Content Main View

        contentView = new SwipeDismissView(this, context);
        contentView.setId(contentView.hashCode());
        contentView.setBackgroundColor(0xffffffff);

        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (leftSide) lpContent.addRule(RelativeLayout.RIGHT_OF, leftSpacer.getId());
        else lpContent.addRule(RelativeLayout.ABOVE, leftSpacer.getId());

        panelLayout.addView(contentView, lpContent);
    }

    @Override
    protected void bindListeners() {
        // Registers this view as its own click listener; onClick acts only when the clicked view
        // is this one.
        setOnClickListener(this);
    }

    public void showFloatMessage(String url, String title, DialogInterface.OnDismissListener listener) {
        // Stored before showPanel so that showPanel can attach it to the wrapper.
        dismissListener = listener;
        showPanel();
        if (floatView != null) {
            // The previous page is released before a new FloatWebView is created.
            floatView.release();
            floatView = null;
        }
        floatView = new FloatWebView(getContext(), null);

        // A null or empty title loads the bare URL with a CloseCallback; otherwise a titled page
        // is shown with a DismissCallback.
        if (TextUtils.isEmpty(title)) {
            floatView.loadUrlWithListener(url, new CloseCallback(this));
        } else {
            floatView.showTitledPage(url, title, false, new DismissCallback(this));
        }

        // The new page goes to the animator together with fadeOut and a slide in from the right by
        // this view's width.
        animator.showWithAnimation(floatView, MissionItem.fadeOut(),
                MissionItem.slideFromRight(getWidth()));

    }

    protected void showPanel() {
        // Restores full opacity before the entry animation starts.
        contentView.setAlpha(1);
        if (panel == null) {
            panel = new DialogWrapper(getContext(), false, this);
            // Window animations are off, so only the view animations below play.
            panel.setWindowAnimations(0);
        }

        panel.showContentView(this, Gravity.BOTTOM);
        AnimationSet animation = new AnimationSet(true);

        if (leftSide) {
            animation.addAnimation(MissionItem.slideFromLeft(contentView.getLayoutParams().width));
        } else {
            animation.addAnimation(MissionItem.slideFromBelow(panelHeight));
        }
        Animation fade1 = MissionItem.fadeIn();
        animation.addAnimation(fade1);
        contentView.startAnimation(animation);

        // A listener is attached only when one was stored, and a listener stored by an earlier
        // showFloatMessage stays in use for later shows.
        if (dismissListener != null)
            panel.setOnDismissListener(dismissListener);
    }

    public final void reset() {
        // Releases the web page and forgets the wrapper without dismissing it; close2 dismisses
        // first.
        if (floatView != null)
            floatView.release();
        if (panel != null)
            panel = null;
    }

    /**
     * 关闭滑动弹窗
     */
    public final void close2() {
        if (panel != null)
            panel.dismiss();
        reset();
    }

    protected final FloatWebView getFloatView() {
        return floatView;
    }

    @Override
    public void onClick(View v) {
        if (v == this) { // Dismiss on click of the background
            // With no panel, animateOut returns at once; with a panel, the tap closes it only if
            // the wrapper reports isTouchCancel().
            if (panel == null || panel.isTouchCancel()) {
                animateOut();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        // Recomputes sizes and the spacer for the new orientation.
        applyLayout();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View src = animator.getCurrentView();
            // The current page gets the key first. handleBack runs only when there is no such page
            // or the page does not consume the key, and the Back press is consumed either way.
            if (src == null || !src.onKeyDown(keyCode, event)) {
                handleBack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The first focus callback is skipped and later gains of focus are forwarded to the host
        // Activity, which needs the context to be an Activity.
        if (!firstFocus && hasWindowFocus)
            ((Activity) getContext()).onWindowFocusChanged(hasWindowFocus);
        firstFocus = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
