/*
 * Click target on the collapse icon that ExpandableTextView appends when its text is expanded. A
 * tap collapses the text again.
 */
package com.c3733.sdk.core.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class CollapseSpan extends ClickableSpan {
	
	private ExpandableTextView owner;
	
	CollapseSpan(ExpandableTextView widget) {
		owner = widget;
	}

	@Override
	public final void onClick(View widget) {
		owner.collapse();
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
