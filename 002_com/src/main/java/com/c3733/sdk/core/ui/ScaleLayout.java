/*
 * A RelativeLayout that rescales its children's margins along with its own scale. addView records
 * each child's margins at the moment it is added, keyed by the child's hashCode; setScaleX and
 * setScaleY store the new factor, recompute the margins of each visible recorded child from those
 * originals, and rebuild a scale matrix about the layout's centre. onLayout keeps the pivot at the
 * centre, onMeasure lets an AT_MOST or unspecified height grow to fit the lowest child, and the
 * touch handlers take a copying path while the scale differs from 1. A child's margins follow the
 * scale only if it came in through addView.
 */
package com.c3733.sdk.core.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 *  特殊布局
 */
public final class ScaleLayout extends RelativeLayout {
    /**
     * The scale about the pivot; updateMatrix rebuilds it, together with inverseMatrix, only while
     * the layout is scaled.
     */
    private Matrix scaleMatrix;

    private Matrix inverseMatrix;

    private float currentScaleX;
    private float currentScaleY;

    /**
     * True while either factor differs from 1.0; it chooses the copying path in both touch
     * handlers.
     */
    private boolean scaled;

    /**
     * Margins as recorded in addView; scaling always starts from these, so successive factors
     * never compound and going back to 1.0 restores the original margins.
     */
    private SparseArray<Margins> originalMargins;

    public ScaleLayout(Context context) {
        super(context);
        this.scaleMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.currentScaleX = 1.0F;
        this.currentScaleY = 1.0F;
        this.scaled = false;
        this.originalMargins = new SparseArray<>();
        // Children are not clipped to this layout's bounds or padding, so content pushed outward
        // by enlarged margins still draws.
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    // Copies the event with all its pointers; the parent has already mapped its coordinates
    // through this view's scale.
    private MotionEvent transformEvent(MotionEvent event) {
        MotionEvent transformed = MotionEvent.obtain(event);
        transformed.setSource(event.getSource());
        return transformed;
    }

    private void updateMatrix() {
        // The float comparison is exact, so only exactly 1.0 on both axes counts as unscaled; in
        // that case the matrices keep their last values and are not reset.
        this.scaled = this.currentScaleX != 1.0F || this.currentScaleY != 1.0F;
        if (this.scaled) {
            this.scaleMatrix.reset();
            // Scaling about the pivot keeps that point fixed; after onLayout it is the centre, for
            // example (200, 150) for a 400 by 300 layout.
            this.scaleMatrix.setScale(this.currentScaleX, this.currentScaleY, this.getPivotX(), this.getPivotY());
            this.scaleMatrix.invert(this.inverseMatrix);
        }

    }

    // Rescales each child's original margins by the average scale factor.
    private void scaleMargins(float scaleX, float scaleY) {
        // The mean of the two factors applies to all four margins: scaleX 2 and scaleY 1 give 1.5,
        // which turns a 15 px margin into (int) 22.5 = 22.
        float factor = (scaleX + scaleY) / 2.0F;
        int index = 0;

        for (int count = this.getChildCount(); index < count; ++index) {
            View child = this.getChildAt(index);
            if (child != null && child.getVisibility() != View.GONE) {
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    // A child with no recorded margins, for example one whose params were not
                    // margin params when it was added, is left unchanged, and GONE children keep
                    // their current margins.
                    Margins margins = this.originalMargins.get(child.hashCode());
                    if (margins != null) {
                        params.leftMargin = (int) (margins.left * factor);
                        params.topMargin = (int) (margins.top * factor);
                        params.rightMargin = (int) (margins.right * factor);
                        params.bottomMargin = (int) (margins.bottom * factor);
                        child.setLayoutParams(params);
                    }
                }
            }
        }

        // A single layout request after the loop applies the new margins of all children together.
        this.requestLayout();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The params are read after super.addView, which may have replaced the given params with
        // the layout's own generated type, so the recorded margins are those actually in effect.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            this.originalMargins.put(child.hashCode(), new Margins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin));
        }

    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A pass with zero width or height leaves the pivot and the matrix as they were.
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            this.setPivotX(this.getWidth() / 2.0F);
            this.setPivotY(this.getHeight() / 2.0F);
            this.updateMatrix();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; an EXACTLY height keeps
        // the value super measured.
        if (heightMode == Integer.MIN_VALUE || heightMode == 0) {
            int maxBottom = 0;

            for (int index = 0, count = this.getChildCount(); index < count; ++index) {
                View child = this.getChildAt(index);
                if (child != null && child.getVisibility() != View.GONE) {
                    // getBottom reports the child's position from the most recent layout pass, so
                    // the fit follows the previous layout rather than this measurement.
                    int childBottom = child.getBottom();
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        childBottom += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }

                    maxBottom = Math.max(maxBottom, childBottom);
                }
            }

            int contentHeight = maxBottom + this.getPaddingBottom();
            int measuredHeight = this.getMeasuredHeight();
            // The height only grows: a child bottom of 500 plus a 20 px margin plus 10 px padding
            // gives 530, which replaces a measured 480, while a measured 600 stays.
            int height = Math.max(measuredHeight, contentHeight);
            if (height != measuredHeight) {
                this.setMeasuredDimension(this.getMeasuredWidth(), height);
            }
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted;
        if (this.scaled) {
            // The copy is handed to super and recycled afterwards, so the caller's event is never
            // changed.
            MotionEvent transformed = transformEvent(event);
            intercepted = super.onInterceptTouchEvent(transformed);
            transformed.recycle();
        } else {
            intercepted = super.onInterceptTouchEvent(event);
        }

        return intercepted;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (this.scaled) {
            MotionEvent transformed = transformEvent(event);
            handled = super.onTouchEvent(transformed);
            transformed.recycle();
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    public final void setScaleX(float scaleX) {
        // super runs first to apply the drawing scale; the factor is stored before updateMatrix
        // reads it, and the other axis's current factor is passed so the margin average uses both
        // axes.
        super.setScaleX(scaleX);
        this.currentScaleX = scaleX;
        this.scaleMargins(scaleX, this.currentScaleY);
        this.updateMatrix();
    }

    @Override
    public final void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        this.currentScaleY = scaleY;
        this.scaleMargins(this.currentScaleX, scaleY);
        this.updateMatrix();
    }

    /** The margins a child had when it was added. */
    static final class Margins {
        final int left;
        final int top;
        final int right;
        final int bottom;

        Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
