/*
 * Runnable that shows the loading indicator over the web dialog's context and starts a
 * PreloadRequest whose result goes to WebDialogRequestCallback, which then loads the dialog's
 * page.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.PreloadRequest;

final class LoadWebTask implements Runnable
{
	final WebViewDialog webDialog;

	LoadWebTask(WebViewDialog webDialog)
	{
		this.webDialog = webDialog;
	}

	@Override
	public final void run()
	{
		LoadingDialog.show(this.webDialog.getContext());
		new PreloadRequest(null, null).setListener(new WebDialogRequestCallback(this)).execute();
	}
}
