/*
 * Replaces the height spec with AT_MOST Integer.MAX_VALUE >> 2, the largest size a MeasureSpec
 * holds, so the list measures to its full content height.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.widget.ListView;

public final class ExpandedListView2	extends	ListView {
	public ExpandedListView2(Context context) {
		super(context);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
