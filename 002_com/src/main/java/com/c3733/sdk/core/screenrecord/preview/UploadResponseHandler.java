/*
 * Handles the reply to submitting the video URL, and every path first closes the loading dialog. A
 * successful reply schedules DeleteVideoTask 500 ms later on the dialog's mainHandler; a call
 * failure or an unsuccessful reply passes its message to ShadowHookConfig.showToast.
 */
package com.c3733.sdk.core.screenrecord.preview;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class UploadResponseHandler extends ApiCallback {

	final RecordPreviewDialog previewDialog;

	UploadResponseHandler(RecordPreviewDialog dialog) {
		previewDialog = dialog;
	}

	@Override
	public final void onFailure(int code, String message) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		LoadingDialog.dismiss();
		if (response.isSuccess()) previewDialog.mainHandler.postDelayed(new DeleteVideoTask(this), 500L);
		else {
			String message = response.getMessage();
			// An unsuccessful reply with a null or empty message produces no output at all.
			if (!TextUtils.isEmpty(message)) com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
		}

	}
}
