/*
 * Runs on the main handler when the upload fails: it closes the loading dialog, then hands the
 * failure message to ShadowHookConfig.showToastMessage.
 */
package com.c3733.sdk.core.screenrecord.preview;

import com.c3733.sdk.core.helper.LoadingDialog;

final class ShowMessageTask implements Runnable {

	private ShareResultCallback owner;
	private String message;

	ShowMessageTask(ShareResultCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(message);
	}
}
