package com.c3733.sdk.core.screenrecord.preview;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

import java.io.File;

/**
 * Closing the preview throws the recording away: the local file is deleted and the preview fades
 * out. Cancel keeps the preview.
 */
final class CloseConfirmListener implements ConfirmListener {

	private final RecordPreviewDialog previewDialog;

	CloseConfirmListener(RecordPreviewDialog previewDialog) {
		this.previewDialog = previewDialog;
	}

	@Override
	public void onConfirm() {
		new File(previewDialog.videoPath).delete();
		previewDialog.hideWithAnimation();
	}

	@Override
	public void onCancel() {
	}
}
