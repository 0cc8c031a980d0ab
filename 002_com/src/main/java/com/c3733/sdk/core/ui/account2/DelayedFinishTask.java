/*
 * Runs on ExitView's handler 500 ms after a successful login: reports the user to Host with the
 * given animation flag, then releases the loading indicator.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.bean.UserInfo;

final class DelayedFinishTask implements Runnable {

	private UserInfo item;
	private boolean showAnimation;
	private ExitView exitView;

	DelayedFinishTask(ExitView exitView, UserInfo item, boolean showAnimation) {
		this.exitView = exitView;
		this.item = item;
		this.showAnimation = showAnimation;
	}

	@Override
	public final void run() {
		exitView.callback.onLoginSuccess(item, showAnimation);
		exitView.dismissLoading();
	}
}
