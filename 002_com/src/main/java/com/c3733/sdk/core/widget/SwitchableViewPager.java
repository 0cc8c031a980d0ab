package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose swiping can be turned off with enableTouch. The scrollTo override only passes
 * through to super.
 */
public final class SwitchableViewPager	extends ViewPager {

    private boolean touchEnabled = true;
    
	public SwitchableViewPager(Context context) {
		super(context);
	}
	
	public final void enableTouch(boolean enabled) {
		this.touchEnabled = enabled;
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false from both intercept and touch means the pager ignores swipes while
		// disabled. Calls to setCurrentItem are not affected by the flag.
		if (!this.touchEnabled)	{
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouchEvent(MotionEvent event) {
		if (!this.touchEnabled)	{
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public final void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
}
