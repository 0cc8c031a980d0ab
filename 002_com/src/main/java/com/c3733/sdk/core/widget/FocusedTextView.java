/*
 * Text view that always reports itself as focused and selected, so behaviour driven by focus or
 * selection, such as a marquee, keeps running. Focus-loss and window-focus-loss callbacks are
 * dropped; only gains reach TextView.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

public final class FocusedTextView extends TextView {

	public FocusedTextView(Context context) {
		super(context);
	}
	
	@Override
	public final boolean isFocused() {
		return true;
	}
	
	@Override
	public final boolean isSelected() {
		return true;
	}
	
	@Override
	protected final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused)    {
			super.onFocusChanged(true, direction, previouslyFocusedRect);
		}
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			super.onWindowFocusChanged(true);
		}
	}
}
