/*
 * Runs on the main handler after a successful upload. It closes the loading dialog and reads
 * data.video_url from the JSON reply; when that value is non-empty, it submits it through
 * UploadResponseHandler under a new loading dialog.
 */
package com.c3733.sdk.core.screenrecord.preview;

import android.text.TextUtils;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

final class ParseVideoUrlTask implements Runnable {

	private ShareResultCallback owner;
	private String json;

	ParseVideoUrlTask(ShareResultCallback owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public final void run() {
		LoadingDialog.dismiss();

		try {
			JSONObject response = new JSONObject(json);
			JSONObject data;
			// A missing or JSON-null data field skips submission silently. Malformed JSON, or a
			// data object without video_url, lands in the catch, which also shows no message.
			if (response.isNull("data")) data = null;
			else data = response.getJSONObject("data");

			if (data != null) {
				String videoUrl = data.getString("video_url");
				if (!TextUtils.isEmpty(videoUrl)) {
					LoadingDialog.show();
					AccountApi.submitVideoUrl(videoUrl, new UploadResponseHandler(owner.ownerDialog));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
