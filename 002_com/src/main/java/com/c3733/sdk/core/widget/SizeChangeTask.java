package com.c3733.sdk.core.widget;

/**
 * Posted from onSizeChanged to rerun updateEllipsis after the new width settles.
 */
final class SizeChangeTask implements Runnable {

	private ExpandableTextView owner;
	
	SizeChangeTask(ExpandableTextView widget) {
		owner = widget;
	}

	@Override
	public final void run() {
		owner.updateEllipsis();
	}
}
