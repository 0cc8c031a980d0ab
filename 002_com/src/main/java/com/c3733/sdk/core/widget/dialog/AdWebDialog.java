/*
 * Shows a pop-up ad as a web page in a slide panel that outside touches cannot cancel. After the
 * superclass builds the float view, showFloatMessage exposes an AdDialogJsBridge bound to this
 * dialog to the page as "BOX" and records the ad as shown without a click. The page's adClose
 * records it again with its click flag and closes the panel. Both records use the entity from
 * setAdInfo, which is null until that is called.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.c3733.sdk.core.bean.PopAdEntity;
import com.c3733.sdk.core.helper.ActivityAdManager;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.jsbridge.AdDialogJsBridge;

public final class AdWebDialog extends SlidePanelDialog implements AdDialogJsBridge.IAdJsBridge
{
	private PopAdEntity adInfo;

	public AdWebDialog(Context context)
	{
		super(context);
	}

	public final void setAdInfo(PopAdEntity adInfo)
	{
		this.adInfo = adInfo;
	}

	/** The ad panel's width in pixels. */
	public final void setWidth(int width)
	{
		// The layout params are only updated when the panel already has some; panelWidth keeps the
		// value either way.
		panelWidth = width;
		ViewGroup.LayoutParams params = panelLayout.getLayoutParams();
		if (params != null) {
			params.width = width;
			panelLayout.setLayoutParams(params);
		}
	}

	/** Rounds the corners of the ad panel's white content area. */
	public final void setCornerRadius(int radius)
	{
		contentView.setBackgroundDrawable(DrawableUtils.roundRect(0xffffffff, radius));
		contentView.setClipToOutline(true);
	}

	@Override
	public final void showFloatMessage(String page, String json, DialogInterface.OnDismissListener onDismissListener)
	{
		super.showFloatMessage(page, json, onDismissListener);
		if(getFloatView() != null){
			WebView webView = getFloatView().getWebView();
			if(webView != null){
				webView.addJavascriptInterface(new AdDialogJsBridge(this), "BOX");
			}
		}

		ActivityAdManager.getInstance().recordShown(adInfo, false);
	}

	@Override
	public final void adClose(boolean click)
	{
		ActivityAdManager.getInstance().recordShown(adInfo, click);
		close2();
	}

	@Override
	protected final void showPanel()
	{
		super.showPanel();
		if(panel != null){
			panel.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public final void close()
	{
		close2();
	}
}
