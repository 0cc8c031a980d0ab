/*
 * Finishes a ConfirmCallback2 login after its 500 ms delay: reports the user without animation,
 * releases the indicator, turns auto login off and saves login type 3.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;

final class DelayedAddTask implements Runnable {

	private ConfirmCallback2 callback;
	private UserInfo item;

	DelayedAddTask(ConfirmCallback2 callback, UserInfo item) {
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final void run() {
		callback.parent.exitView.callback.onLoginSuccess(item, false);
		callback.parent.exitView.dismissLoading();
		AuthState.setAutoLogin(false);
		AuthState.setLoginType(3);
	}
}
