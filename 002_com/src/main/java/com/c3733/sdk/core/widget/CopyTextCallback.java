/*
 * Link handler used by DebugSettingsView. It copies the clicked text to the clipboard through
 * IdUtils, then shows a short confirmation toast.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LinkCallback;

final class CopyTextCallback implements LinkCallback {
	
	private DebugSettingsView owner;
	
	CopyTextCallback(DebugSettingsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLinkClick(String text) {
		IdUtils.copyToClipboard(owner.getContext(), text);
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast("已复制");
	}

}
