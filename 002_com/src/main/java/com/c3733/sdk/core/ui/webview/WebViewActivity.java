/*
 * Shows a web page inside the SDK's proxy activity. The layout is built in code from top to
 * bottom: an optional title bar with back and close buttons, a one-pixel divider, a progress bar,
 * and a WebView that fills the rest of the screen. The WebView gets a JavaScript bridge, a
 * UrlLoadingClient that routes every navigation through UrlLoader, and a ProgressChromeClient. The
 * URL from the intent is loaded after the content view is set. UrlLoadCallback reaches the
 * package-private webView field to load the URLs that UrlLoader passes back.
 */
package com.c3733.sdk.core.ui.webview;

import static com.c3733.sdk.core.helper.DimenUtils.dp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 网页
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, BoxJSBradge.BoxJSInterface {
	
	/**
	 * Intent extra keys. URL holds the page address, and FULL holds a boolean that hides the title
	 * bar when it is true.
	 */
	public static final String URL = "url";
	public static final String FULL = "full";
	
	private boolean fullScreen;
	private String url;
	WebView webView;
	TextView titleText;
	ProgressBar progressBar;
	private ImageView backButton, closeButton;

	/**
	 * The activity always starts through SDKActivity, with proxy_type naming this class.
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context. Without a FULL extra,
	 * onCreate defaults to false and the title bar is shown.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("proxy_type", WebViewActivity.class.getName());
		intent.putExtra(URL, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void start(Context context, String url, boolean full) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("proxy_type", WebViewActivity.class.getName());
		intent.putExtra(URL, url);
		intent.putExtra(FULL, full);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	public void close() {
		finish();
	}
	
	@Override
	public Context getContext() {
		return getActivity();
	}

	/**
	 * 返回<br>
	 * 能返回就返回，不能就直接退出
	 */
	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		} else if (v == closeButton) {
			finish();
		}
	}
	
	// Android 8.0 (API 26) 不强制竖屏
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setPortrait();
		}
		// When the URL extra is missing, url stays null and the load near the end of this method
		// is skipped, which leaves a blank page.
		url = getActivity().getIntent().getStringExtra(URL);
		fullScreen = getActivity().getIntent().getBooleanExtra(FULL, false);
		// main content
		LinearLayout root = new LinearLayout(getActivity());
		root.setBackgroundColor(0xFFFFFFFF);
		root.setOrientation(LinearLayout.VERTICAL);
		// titleBar
		RelativeLayout titleBar = new RelativeLayout(getActivity());
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleText = PrizeCard.createGravityTextView(getActivity(), "", 0xFF000000, Gravity.CENTER, true, dp(32));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(92));
		titleBar.addView(titleText, lp);
		backButton = PrizeCard.createScaledImageView(getActivity(), "arrow_left_black");
		backButton.setPadding(dp(28), dp(27), dp(28), dp(27));
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		// RelativeLayout rules refer to views by id. The hashCode gives the back button an id, so
		// the close button's RIGHT_OF rule can place it just after the back arrow.
		backButton.setId(backButton.hashCode());
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(dp(77), dp(92));
		titleBar.addView(backButton, lp0);
		closeButton = PrizeCard.createScaledImageView(getActivity(), "icon_close");
		closeButton.setPadding(dp(30), dp(30), dp(30), dp(30));
		closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(dp(92), dp(92));
		lp1.leftMargin = dp(20);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		titleBar.addView(closeButton, lp1);
		root.addView(titleBar);
		// Full-screen mode uses GONE, so the bar takes no space at all. The divider and progress
		// bar below it stay visible.
		titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
		// line
		View line = new View(getActivity());
		line.setId(line.hashCode());
		line.setBackgroundColor(0xFFE5E5E5);
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// progressBar
		progressBar = PrizeCard.createDefaultProgressBar(getActivity());
		LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(5));
		root.addView(progressBar, pLp);
		// webView
		webView = PrizeCard.createWebView(getActivity(), true);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Scripts in the page reach this activity's BoxJSInterface methods, such as close and
		// getContext, under the global name BOX.
		webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
		webView.setWebViewClient(new UrlLoadingClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		// callback
		setContentView(root);
		// The load runs only after all clients and the bridge are attached, so even the first page
		// goes through UrlLoadingClient and the BOX interface.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}


}
