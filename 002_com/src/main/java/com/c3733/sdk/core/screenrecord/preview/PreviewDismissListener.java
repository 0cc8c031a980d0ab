package com.c3733.sdk.core.screenrecord.preview;

import android.content.DialogInterface;

/**
 * A dismissed preview no longer runs its fade, so the next hideWithAnimation may start one.
 */
final class PreviewDismissListener implements DialogInterface.OnDismissListener {

	private final RecordPreviewDialog previewDialog;

	PreviewDismissListener(RecordPreviewDialog previewDialog) {
		this.previewDialog = previewDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		previewDialog.isAnimating = false;
	}
}
