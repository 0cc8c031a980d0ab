/*
 * Follows the fade started by RecordPreviewDialog.hideWithAnimation. isAnimating stays true while
 * it runs, so repeat calls are ignored; at the end the dialog is dismissed and the container's X
 * is reset to 0.
 */
package com.c3733.sdk.core.screenrecord.preview;

import android.view.animation.Animation;

final class PreviewAnimationListener implements Animation.AnimationListener {

	private RecordPreviewDialog previewDialog;


	PreviewAnimationListener(RecordPreviewDialog previewDialog) {
		this.previewDialog = previewDialog;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		previewDialog.isAnimating = false;
		previewDialog.dialog.dismiss();
		previewDialog.container.setX(0.0f);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		previewDialog.isAnimating = true;
	}

}
