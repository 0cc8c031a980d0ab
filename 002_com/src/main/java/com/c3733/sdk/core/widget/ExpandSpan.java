/*
 * Click target on the expand icon that ExpandableTextView puts at the end of its cut-off last
 * line. A tap expands the text.
 */
package com.c3733.sdk.core.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ExpandSpan extends ClickableSpan {
	
	private ExpandableTextView owner;
	
	ExpandSpan(ExpandableTextView widget) {
		owner = widget;
	}

	@Override
	public final void onClick(View widget) {
		owner.expand();
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
			}
}
