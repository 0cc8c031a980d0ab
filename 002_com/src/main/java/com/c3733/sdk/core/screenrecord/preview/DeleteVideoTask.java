/*
 * Finishes a successful share: it shows UploadSuccessView, deletes the local recording, then fades
 * the preview out. The result of File.delete is ignored.
 */
package com.c3733.sdk.core.screenrecord.preview;

import java.io.File;

final class DeleteVideoTask implements Runnable {

	private UploadResponseHandler owner;

	DeleteVideoTask(UploadResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		(new UploadSuccessView(owner.previewDialog.getContext())).show();
		File file = new File(owner.previewDialog.videoPath);
		file.delete();
		owner.previewDialog.hideWithAnimation();
	}
}
