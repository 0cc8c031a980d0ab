/*
 * Receives the result of AccountApi.uploadVideo and reposts it onto the dialog's mainHandler, so
 * the parsing or the error message runs on the thread that built the dialog.
 */
package com.c3733.sdk.core.screenrecord.preview;

import com.c3733.sdk.core.net.UploadCallback;

final class ShareResultCallback implements UploadCallback {

	final RecordPreviewDialog ownerDialog;

	ShareResultCallback(RecordPreviewDialog dialog) {
		ownerDialog = dialog;
	}

	@Override
	public final void onSuccess(String response) {
		ownerDialog.mainHandler.post(new ParseVideoUrlTask(this, response));
	}

	@Override
	public final void onFailure(String message) {
		ownerDialog.mainHandler.post(new ShowMessageTask(this, message));
	}
}
