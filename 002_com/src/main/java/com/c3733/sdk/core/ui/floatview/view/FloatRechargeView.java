/*
 * Builds a white page in code: a fixed-height title row holding a centered title and a back icon
 * at its left, and below it a web view that loads the recharge URL from AccountHelper.
 * initListener relies on backButton having been created by initView. Clicks reach onClick, which
 * acts only on the back icon.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.base.PageController;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * Platform-coin recharge page opened from the account settings list: a title bar with a back
 * arrow over the recharge web page. The back arrow returns to the list.
 */
@SuppressLint("ResourceAsColor")
public final class FloatRechargeView extends BaseView2 {
	private ImageView backButton;
	private WebView webView;
	/**
	 * May be null; onClick then ignores the back icon.
	 */
	private final PageController controller;

	public FloatRechargeView(Context context, PageController controller) {
		super(context);
		this.controller = controller;
	}

	@Override
	protected final void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initView(Context context) {
		setBackgroundColor(0xffffffff);

		RelativeLayout titleLayout = new RelativeLayout(context);
		// Clicks on the title row also reach onClick but match nothing there.
		titleLayout.setOnClickListener(this);
		// The id lets the web view's layout rule place it below this row.
		titleLayout.setId(titleLayout.hashCode());
		titleLayout.setBackgroundColor(0xffffffff);
		addView(titleLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(92)));

		TextView titleView = PrizeCard.createTitle(context, LocaleStrings.platformCoin, 0xff000000, Gravity.CENTER, true, getPixelWith750(32));
		titleLayout.addView(titleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		backButton = PrizeCard.createIcon(context, "arrow_left_black");
		backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
		titleLayout.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));

		webView = PrizeCard.createWebView(context, false);
		// A plain WebViewClient keeps followed links inside this web view instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		addView(webView, lp);
		webView.loadUrl(AccountHelper.getRechargeUrl());
	}

	@Override
	public final void onClick(View v) {
		// Goes back only when a controller exists and it can go back; the page is hidden with a
		// slide to the right over this view's width together with a fade-in.
		if (v == backButton && controller != null && controller.canGoBack()) {
			controller.hidePage(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
		}
	}
}
