/*
 * Debug toggle handler. Each check change sets AuthState's debug flag and Logger.enabled to the
 * same value, so the two always switch together.
 */
package com.c3733.sdk.core.widget;

import android.widget.CompoundButton;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Logger;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	private DebugSettingsView owner;
	
	CheckChangeListener(DebugSettingsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AuthState.setDebug(isChecked);
		Logger.enabled = isChecked;
	}
}
