package com.c3733.sdk.core.widget;

/**
 * Posted by setText, so the new text is measured and shortened after it is set.
 */
final class TextRefreshTask implements Runnable {
	
	private ExpandableTextView owner;
	
	TextRefreshTask(ExpandableTextView widget) {
		owner = widget;
	}

	@Override
	public final void run() {
		owner.updateEllipsis();
	}
}
