/*
 * Grid measured against an unbounded AT_MOST height, so it takes its full content height and never
 * scrolls. onTouchEvent consumes every event without calling GridView, and onInterceptTouchEvent
 * leaves touches to the cells.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public final class NonScrollGridView	extends GridView {

	public NonScrollGridView(Context context) {
		super(context);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
