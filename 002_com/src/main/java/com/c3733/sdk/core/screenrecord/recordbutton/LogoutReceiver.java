package com.c3733.sdk.core.screenrecord.recordbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the record bar away when the user logs out.
 */
final class LogoutReceiver extends BroadcastReceiver {
	private final FloatingRecordButton recordButton;

	LogoutReceiver(FloatingRecordButton recordButton) {
		this.recordButton = recordButton;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			recordButton.dismiss();
		} catch (Exception e) {
			// The bar was not on screen.
		}
	}
}
