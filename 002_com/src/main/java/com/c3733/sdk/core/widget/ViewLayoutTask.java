package com.c3733.sdk.core.widget;

/**
 * Reposted by updateEllipsis while a visible view still has zero width, retrying until layout
 * completes.
 */
final class ViewLayoutTask implements Runnable {
	
	private ExpandableTextView owner;
	
	ViewLayoutTask(ExpandableTextView widget) {
		owner = widget;
	}

	@Override
	public final void run() {
		owner.updateEllipsis();
	}
}
